package unnamed;

/**
 * A backend result code other than 0 (errorCode), with the backend's text for it (description).
 */
public class CommandException extends ApiException {
    public String description;

    public CommandException(int errorCode, String description, int httpStatus) {
        super(errorCode, description);
        this.description = description;
        this.httpStatus = httpStatus;
    }
}
