package unnamed;

/**
 * Reassembles and parses whole sections, and passes them to an {@link PayloadReader} for parsing.
 */
public final class SectionReader implements SectionHandler {

  public final PayloadReader payloadReader;
  public final DataReader sectionBuffer;

  public boolean waitingForStart;
  public boolean sectionSyntaxIndicator;
  /**
   * Full section size, 3-byte header included.
   */
  public int sectionLength;
  /**
   * Bytes of the current section copied into sectionBuffer so far, header included.
   */
  public int bytesRead;

  /**
   * @param payloadReader The reader to which assembled sections are passed.
   */
  public SectionReader(PayloadReader payloadReader) {
    this.payloadReader = payloadReader;
	// Starts small and grows once a header gives the section length.
	this.sectionBuffer = new DataReader(32);
  }

  @Override
  public final void seek() {
    // Drops any partial section until the next payload unit start.
    waitingForStart = true;
  }

  @Override
  public final void consume(int flags, DataReader data) {
    // Bit 0 of flags marks a payload unit start. The first byte is then a pointer to where the
    // first new section begins.
    boolean payloadUnitStartIndicator = (flags & 0x1) != 0;
    int pointerField = -1;
    if (payloadUnitStartIndicator) {
      int pointerByte = data.readUnsignedByte();
      pointerField = data.position + pointerByte;
    }

    if (waitingForStart) {
      if (!payloadUnitStartIndicator) {
        // We're still waiting for the payload to start.
        return;
      }
      // We've found the start of the payload.
      waitingForStart = false;
      // Skips the tail of the previous section that the pointer jumps over.
      data.setPosition(pointerField);
      bytesRead = 0;
    }

    while (data.bytesLeft() > 0) {
      if (bytesRead < 3) {
        if (bytesRead == 0) {
          int tableId = data.readUnsignedByte();
          // This is our proxy for a table ID. We expect 255 to indicate a stuffing byte.
          // This isn't the best test, because table ID could also be set to 255 here.
          data.setPosition(data.position - 1);
          if (tableId == 0xFF)  {
            waitingForStart = true;
            return;
          }
        }
        // We still need to read the section header for length parsing.
        int remainingHeaderBytes = 3 - bytesRead;
        int bytesToRead = Math.min(data.bytesLeft(), remainingHeaderBytes);
        data.readBytes(sectionBuffer.data, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        if (bytesRead == 3) {
          // We're done reading the section header. Parse the length and expand the backing buffer (if
          // necessary) to fit the whole length of the section.
          sectionBuffer.setPosition(0);
          sectionBuffer.setLimit(3);
          sectionBuffer.skip(1); // Table ID
          int secondHeaderByte = sectionBuffer.readUnsignedByte();
          int thirdHeaderByte = sectionBuffer.readUnsignedByte();
          sectionSyntaxIndicator = (secondHeaderByte & 0x80) != 0;
          // The 12-bit length counts bytes after the 3-byte header. For example, 0xB0 0x0D gives
          // 13 + 3 = 16, with the syntax indicator set.
          sectionLength = ((secondHeaderByte & 0x0F) << 8 | thirdHeaderByte) + 3;
          byte[] buffer = sectionBuffer.data;
          if (buffer.length < sectionLength) {
            // Doubles, but is capped at 4098. The largest length, 4095 + 3, always fits.
            int newCapacity = Math.min(4098,
                Math.max(sectionLength, buffer.length * 2));
            sectionBuffer.ensureCapacity(newCapacity);
          }
        }
      } else {
        // Read as much of the payload as we can.
        int bytesToRead = Math.min(data.bytesLeft(), sectionLength - bytesRead);
        data.readBytes(sectionBuffer.data, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        if (bytesRead == sectionLength) {
			// The CRC runs over the whole section, stored CRC included, starting from all ones
			// with no final inversion. A nonzero result counts as corruption.
			int crcValue = -1;

          if (sectionSyntaxIndicator) {
			  byte[] data1 = sectionBuffer.data;
				int i1 = 0, i2 = sectionLength;

				while (i1 < i2) {
					int byteVal = data1[i1] & 0xff;

					crcValue = crcValue << 8 ^ BinarySearch.crcTable[(byteVal ^ crcValue >>> 24) & 0xff];

					i1++;
				}

				if (crcValue != 0) {
					waitingForStart = true; // Discard the section if a CRC error is encountered
					return;
				}
				sectionBuffer.setLimit(sectionLength - 4); // Exclude the CRC_32 field at the end
			} else {
              sectionBuffer.setLimit(sectionLength);
            }

          sectionBuffer.setPosition(0);
          payloadReader.consume(sectionBuffer);
          // Resets for the next section, which may follow in the same packet.
          bytesRead = 0;
        }
      }
    }
  }

	@Override
	public final void init(ExtractorOutput output, TrackIdGenerator idGenerator, ExtractorContext context) {
		payloadReader.init(output, idGenerator, context);
		// Sections are ignored until the first payload unit start.
		waitingForStart = true;
	}
}
