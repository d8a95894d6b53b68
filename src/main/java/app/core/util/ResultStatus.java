/*
 * Parcelable base for result statuses that carry an integer code and an enabled flag.
 * writeToParcel writes the enabled byte, the status byte from getStatus and then the code. CREATOR
 * reads the first two bytes to pick the concrete subclass, whose Parcel constructor reads the
 * code, and then sets enabled on the result. The write order and the read order must stay matched.
 */
package app.core.util;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ResultStatus implements HasStatus, Parcelable {

    public final int code;

    /**
     * Neither constructor sets this; when a status is unparceled, CREATOR assigns it after
     * construction.
     */
    public boolean enabled;

    public ResultStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Reads only the code, so CREATOR must already have consumed the enabled and status bytes.
     */
    public ResultStatus(Parcel in) {
        this.code = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte(getStatus());
        dest.writeInt(this.code);
    }

    public static final Creator<ResultStatus> CREATOR = new Creator<ResultStatus>() {
        @Override
        public ResultStatus createFromParcel(Parcel source) {
            // Any byte other than 1 reads as false.
            boolean enabled = source.readByte() == 1;
            ResultStatus result;
            byte code = source.readByte();
            // Statuses 1, 2, 3, -1, -3, -4 and 5 each pick an enabled or disabled variant; status
            // 6 always becomes FixedStatus, with enabled applied afterwards.
            switch (code) {
                case 1:
                    result = enabled ? new EnabledResults.Type1(source) : new DisabledResults.Type1(source);
                    break;
                case 2:
                    result = enabled ? new EnabledResults.Type2(source) : new DisabledResults.Type2(source);
                    break;
                case 3:
                    result = enabled ? new EnabledResults.Type3(source) : new DisabledResults.Type3(source);
                    break;
                case -1:
                    result = enabled ? new EnabledResults.TypeNeg1(source) : new DisabledResults.TypeNeg1(source);
                    break;
                case -3:
                    result = enabled ? new EnabledResults.TypeNeg3(source) : new DisabledResults.TypeNeg3(source);
                    break;
                case -4:
                    result = enabled ? new EnabledResults.TypeNeg4(source) : new DisabledResults.TypeNeg4(source);
                    break;
                case 5:
                    result = enabled ? new EnabledResults.Type5(source) : new DisabledResults.Type5(source);
                    break;
                case 6:
                    result = new FixedStatus(source);
                    break;
                default:
                    result = null;
                    break;
            }
            // An unknown status byte, such as 0 or 4, fails with an IllegalStateException that
            // carries that byte.
            if (result == null) {
                throw new IllegalStateException(StringLookup.decode("") + code);
            }

            result.enabled = enabled;
            return result;
        }

        @Override
        public ResultStatus[] newArray(int size) {
            return new ResultStatus[size];
        }
    };

    /**
     * For example, FixedStatus(42) with enabled true parcels as bytes 1 and 6 followed by the int
     * 42, and reads back as an enabled FixedStatus with code 42.
     */
    public static class FixedStatus extends ResultStatus {
        public FixedStatus(int resultCode) {
            super(resultCode);
        }

        public FixedStatus(Parcel in) {
            super(in);
        }

        @Override
        public byte getStatus() {
            return 6;
        }
    }
}
