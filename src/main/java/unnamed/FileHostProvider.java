package unnamed;

/**
 * The address of the files service.
 */
public interface FileHostProvider {
    String getBaseUrl();

    String getHost();
}
