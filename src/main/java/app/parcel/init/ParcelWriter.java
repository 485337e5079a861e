package app.parcel.init;

import app.ads.util.ServiceCache;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.List;

public abstract class ParcelWriter {
    public static ServiceCache getServiceTimer;

    /**
     * The message is str followed by th's class name, and th2 is attached as the logged throwable.
     */
    public static void logError(Throwable th, String str, Throwable th2) {
        Log.e("CAS.AI", str.concat(th.getClass().getName()), th2);
    }

    // Writes the field header and a length placeholder, returns the position after it
    public static int writeHeader(Parcel parcel, int i) {
        // ORing with -65536 sets the upper 16 bits to 0xFFFF, so only the low 16 bits keep the id.
        // For example, id 3 becomes 0xFFFF0003.
        parcel.writeInt(i | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeBinder(Parcel parcel, int i, IBinder iBinder) {
        // A null value writes nothing, not even a header. Every other nullable writer below
        // follows the same rule.
        if (iBinder == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        parcel.writeStrongBinder(iBinder);
        writeLength(parcel, iWriteHeader);
    }

    public static void writeBundle(Parcel parcel, int i, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        parcel.writeBundle(bundle);
        writeLength(parcel, iWriteHeader);
    }

    public static void writeByteArray(Parcel parcel, int i, byte[] bArr) {
        if (bArr == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        parcel.writeByteArray(bArr);
        writeLength(parcel, iWriteHeader);
    }

    public static void writeParcelable(Parcel parcel, int i, Parcelable parcelable, int i2) {
        if (parcelable == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        writeLength(parcel, iWriteHeader);
    }

    public static void writeParcelableList(Parcel parcel, int i, List list) {
        if (list == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = (Parcelable) list.get(i2);
            // Each element is prefixed with 0 for null. Otherwise the prefix is the element's byte
            // length.
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int iDataPosition = parcel.dataPosition();
                // The 1 is a placeholder that is overwritten below with the element's size.
                parcel.writeInt(1);
                int iDataPosition2 = parcel.dataPosition();
                // List elements are always written with flags 0, while the array variant passes
                // its caller's flags.
                parcelable.writeToParcel(parcel, 0);
                int iDataPosition3 = parcel.dataPosition();
                // Jump back to patch the prefix, then return to the end so the next element
                // appends after this one.
                parcel.setDataPosition(iDataPosition);
                parcel.writeInt(iDataPosition3 - iDataPosition2);
                parcel.setDataPosition(iDataPosition3);
            }
        }
        writeLength(parcel, iWriteHeader);
    }

    public static void writeParcelableArray(Parcel parcel, int i, Parcelable[] parcelableArr, int i2) {
        if (parcelableArr == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        int length = parcelableArr.length;
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            Parcelable parcelable = parcelableArr[i3];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int iDataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int iDataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, i2);
                int iDataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(iDataPosition);
                parcel.writeInt(iDataPosition3 - iDataPosition2);
                parcel.setDataPosition(iDataPosition3);
            }
        }
        writeLength(parcel, iWriteHeader);
    }

    /**
     * Packs i into the low 16 bits and i2 into the high 16 bits. For example, i=5 and i2=4 give
     * 0x00040005. If i is wider than 16 bits it overlaps i2.
     */
    public static void writeShortPair(Parcel parcel, int i, int i2) {
        parcel.writeInt(i | (i2 << 16));
    }

    public static void writeString(Parcel parcel, int i, String str) {
        if (str == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        parcel.writeString(str);
        writeLength(parcel, iWriteHeader);
    }

    public static void writeStringArray(Parcel parcel, int i, String[] strArr) {
        if (strArr == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        parcel.writeStringArray(strArr);
        writeLength(parcel, iWriteHeader);
    }

    public static void writeStringList(Parcel parcel, int i, List list) {
        if (list == null) {
            return;
        }
        int iWriteHeader = writeHeader(parcel, i);
        parcel.writeStringList(list);
        writeLength(parcel, iWriteHeader);
    }

    /**
     * Synchronized so getServiceTimer is created at most once even under concurrent first calls.
     */
    public static synchronized ModuleInitializer getInstance(ProductListState productListState) {
        if (getServiceTimer == null) {
            getServiceTimer = new ServiceCache(1);
        }
        return (ModuleInitializer) getServiceTimer.get(productListState);
    }

    // Fills the length placeholder written by writeHeader
    public static void writeLength(Parcel parcel, int i) {
        int iDataPosition = parcel.dataPosition();
        // The placeholder sits 4 bytes before the position writeHeader returned. If the header
        // returned 100 and the payload ends at 140, 40 is written at 96.
        parcel.setDataPosition(i - 4);
        parcel.writeInt(iDataPosition - i);
        parcel.setDataPosition(iDataPosition);
    }
}
