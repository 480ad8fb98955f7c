/*
 * Immutable value holding a data source, an optional mime type and an int data-source code.
 * Equality and hashing cover all three fields.
 */
package unnamed;

public final class SourceResult extends ResultBase {
    public SourceResult(DataSource2 source, String mimeType, int dataSource) {
        TextUtil.requireParameter(dataSource, "dataSource");
        this.source = source;
        this.mimeType = mimeType;
        this.dataSource = dataSource;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SourceResult)) return false;
        SourceResult otherSource = (SourceResult) other;
        if (!this.source.equals(otherSource.source)) return false;
        if (!Checks.areEqual(this.mimeType, otherSource.mimeType)) return false;

        return this.dataSource == otherSource.dataSource;
    }

    @Override
    public final int hashCode() {
        int result = this.source.hashCode() * 31;
        // A null mime type contributes 0 to the hash.
        String str = this.mimeType;
        // Folds with multiplier 31: ((sourceHash*31 + mimeHash)*31) + codeHash. It combines the
        // same three fields that equals compares.
        return TextUtil.hashCodeOf(this.dataSource) + ((result + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "SourceResult(source=" + this.source + ", mimeType=" + this.mimeType + ", dataSource=" + TextUtil.nameOf(this.dataSource) + ")";
    }

    public final DataSource2 source;
    public final String mimeType;
    public final int dataSource;
}
