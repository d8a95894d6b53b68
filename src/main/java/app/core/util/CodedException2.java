/*
 * Exception that carries an extra detail string alongside the inherited error fields, with a copy
 * constructor and a message that joins every field.
 */
package app.core.util;

public class CodedException2 extends ErrorInfoException {
    public String detail2;

    public CodedException2(String detail2) {
        super(null);
        this.detail2 = detail2;
    }

    public CodedException2(String safeMessageId, Exception e) {
        super(safeMessageId, e);
    }

    /**
     * Copies the title, message, detail, hint and code from another error and leaves detail2 null.
     */
    public CodedException2(ErrorInfoException errorInfoException) {
        super(null);
        this.withTitle(errorInfoException.getTitle());
        this.setErrorMessage(errorInfoException.getErrorMessage());
        this.setDetail(errorInfoException.getDetail());
        this.setHint(errorInfoException.getHint());
        this.setCode(errorInfoException.getCode());
    }

    /**
     * Joins the fields with decoded separators; string concatenation renders any null field as the
     * text null.
     */
    @Override
    public String getMessage() {
        return getErrorMessage() + StringLookup.decode("") + getHint() + StringLookup.decode("") + getCode() + StringLookup.decode("") + this.detail2 + StringLookup.decode("") + getTitle() + StringLookup.decode("") + getDetail() + StringLookup.decode("");
    }
}
