/*
 * Defines the status snapshots a download sends out, with one nested ResultStatus subclass per
 * status code. Each subclass carries only the fields that state needs, holding byte counts as int.
 * Every class can be written to and rebuilt from a Parcel, and getStatus returns its fixed code:
 * 1, 2, 3, -1, -3, -4 or 5. The two Direct subclasses add no data and differ from their parents
 * only in also implementing ChartMarker.
 */
package app.core.util;

import android.os.Parcel;

/**
 * 下载任务的状态快照（长度用 int）
 */
public class DisabledResults {
    /** 等待中 */
    public static class Type1 extends ResultStatus {
        /**
         * Bytes already received and the expected length at the moment the task was queued.
         */
        public final int soFar;
        public final int total;

        public Type1(int id, int soFar, int total) {
            super(id);
            // Every constructor in this file sets enabled to false after the base constructor has
            // run.
            enabled = false;
            this.soFar = soFar;
            this.total = total;
        }

        /**
         * Must read in exactly the order writeToParcel writes: base fields first, then soFar, then
         * total. Any mismatch shifts every later value.
         */
        public Type1(Parcel in) {
            super(in);
            soFar = in.readInt();
            total = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(soFar);
            dest.writeInt(total);
        }

        @Override
        public byte getStatus() {
            return 1;
        }
    }

    /** 已连接 */
    public static class Type2 extends ResultStatus {
        /**
         * True when this connection continues a partial file instead of starting from byte zero.
         */
        public final boolean resuming;
        public final int total;
        public final String fileName;
        public final String etag;

        public Type2(int id, boolean resuming, int total, String fileName, String etag) {
            super(id);
            enabled = false;
            this.resuming = resuming;
            this.total = total;
            this.fileName = fileName;
            this.etag = etag;
        }

        public Type2(Parcel in) {
            super(in);
            // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel
            // below.
            resuming = in.readByte() != 0;
            total = in.readInt();
            // Either string may be null, because readString returns null for a null written by
            // writeString.
            fileName = in.readString();
            etag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte((byte) (resuming ? 1 : 0));
            dest.writeInt(total);
            dest.writeString(fileName);
            dest.writeString(etag);
        }

        @Override
        public byte getStatus() {
            return 2;
        }
    }

    /** 下载中 */
    public static class Type3 extends ResultStatus {
        /**
         * Bytes written so far; progress snapshots carry no total.
         */
        public final int soFar;

        public Type3(int id, int soFar) {
            super(id);
            enabled = false;
            this.soFar = soFar;
        }

        public Type3(Parcel in) {
            super(in);
            soFar = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(soFar);
        }

        @Override
        public byte getStatus() {
            return 3;
        }
    }

    /** 出错 */
    public static class TypeNeg1 extends ResultStatus {
        public final int soFar;
        public final Throwable throwable;

        public TypeNeg1(int id, int soFar, Throwable throwable) {
            super(id);
            enabled = false;
            this.soFar = soFar;
            this.throwable = throwable;
        }

        public TypeNeg1(Parcel in) {
            super(in);
            soFar = in.readInt();
            // The Throwable crosses the parcel by Java serialization, so it and everything it
            // references must be Serializable, or writing fails.
            throwable = (Throwable) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(soFar);
            // Written last so that it lines up with the read order in the Parcel constructor.
            dest.writeSerializable(throwable);
        }

        @Override
        public byte getStatus() {
            return -1;
        }
    }

    /** 完成 */
    public static class TypeNeg3 extends ResultStatus {
        public final boolean reusedOldFile;
        public final int total;

        public TypeNeg3(int id, boolean reusedOldFile, int total) {
            super(id);
            enabled = false;
            this.reusedOldFile = reusedOldFile;
            this.total = total;
        }

        public TypeNeg3(Parcel in) {
            super(in);
            // Same byte encoding for the boolean as in Type2.
            reusedOldFile = in.readByte() != 0;
            total = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte((byte) (reusedOldFile ? 1 : 0));
            dest.writeInt(total);
        }

        @Override
        public byte getStatus() {
            return -3;
        }
    }

    /** 同一文件已有任务在下载 */
    public static class TypeNeg4 extends ResultStatus {
        public final int soFar;
        public final int total;

        public TypeNeg4(int id, int soFar, int total) {
            super(id);
            enabled = false;
            this.soFar = soFar;
            this.total = total;
        }

        /**
         * Reads soFar and then total, in the order writeToParcel writes them after the base
         * fields.
         */
        public TypeNeg4(Parcel in) {
            super(in);
            soFar = in.readInt();
            total = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(soFar);
            dest.writeInt(total);
        }

        @Override
        public byte getStatus() {
            return -4;
        }
    }

    /** 重试 */
    public static class Type5 extends ResultStatus {
        public final int soFar;
        public final Throwable throwable;
        public final int retryCount;

        public Type5(int id, int soFar, Throwable throwable, int retryCount) {
            super(id);
            enabled = false;
            this.soFar = soFar;
            this.throwable = throwable;
            this.retryCount = retryCount;
        }

        /**
         * Reads soFar, then the serialized Throwable, then retryCount; the Throwable sits between
         * the two ints on both sides.
         */
        public Type5(Parcel in) {
            super(in);
            soFar = in.readInt();
            throwable = (Throwable) in.readSerializable();
            retryCount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(soFar);
            dest.writeSerializable(throwable);
            dest.writeInt(retryCount);
        }

        @Override
        public byte getStatus() {
            return 5;
        }
    }

    /** 完成，事件直接同步派发 */
    public static class TypeNeg3Direct extends TypeNeg3 implements ChartMarker {
        /**
         * Same data and status code as TypeNeg3; only the extra ChartMarker type tells the two
         * apart.
         */
        public TypeNeg3Direct(int id, boolean reusedOldFile, int total) {
            super(id, reusedOldFile, total);
        }
    }

    /** 同一文件已有任务在下载，事件直接同步派发 */
    public static class TypeNeg4Direct extends TypeNeg4 implements ChartMarker {
        /**
         * Same data and status code as TypeNeg4; only the extra ChartMarker type tells the two
         * apart.
         */
        public TypeNeg4Direct(int id, int soFar, int total) {
            super(id, soFar, total);
        }
    }
}
