/*
 * Writes values into an Android Parcel as id-tagged fields, each framed as a header word, a length
 * word and the payload. writeHeader leaves a zero length placeholder and returns where the payload
 * starts. Each typed writer then writes its payload and calls writeLength, which seeks back,
 * patches the placeholder with the payload size, and returns to the end. Null values write
 * nothing, not even a header. Parcelable lists and arrays also prefix each element with 0 for
 * null, or with a size word patched the same way. The class also holds a lazily created cache of
 * ModuleInitializer objects and an error logger.
 */
package app.parcel.init;

import app.ads.util.ServiceCache;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.List;

public abstract class ParcelWriter {
    /**
     * Created by the first getInstance call.
     */
    public static ServiceCache initializerCache;

    /**
     * The message is prefix followed by error's class name, and cause is attached as the logged throwable.
     */
    public static void logError(Throwable error, String prefix, Throwable cause) {
        Log.e("CAS.AI", prefix.concat(error.getClass().getName()), cause);
    }

    // Writes the field header and a length placeholder, returns the position after it
    public static int writeHeader(Parcel parcel, int id) {
        // OR with -65536 forces the high 16 bits to 0xFFFF and keeps the id in the low half, so id
        // 3 writes 0xFFFF0003. Ids wider than 16 bits lose their upper bits.
        parcel.writeInt(id | -65536);
        // Placeholder that writeLength overwrites once the payload size is known.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeBinder(Parcel parcel, int id, IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        parcel.writeStrongBinder(iBinder);
        writeLength(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        parcel.writeBundle(bundle);
        writeLength(parcel, start);
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] bArr) {
        if (bArr == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        parcel.writeByteArray(bArr);
        writeLength(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        writeLength(parcel, start);
    }

    public static void writeParcelableList(Parcel parcel, int id, List list) {
        if (list == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        int size = list.size();
        // The count is written even for an empty list, so an empty list gives a field with count
        // 0, while a null list gives no field at all.
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            Parcelable parcelable = (Parcelable) list.get(index);
            // A null element is a single 0 word with no payload.
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // Remember the slot of the presence word, because it is replaced by the element's
                // size.
                int prefixPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int elementStart = parcel.dataPosition();
                // List elements are always written with flags 0, while writeParcelableArray passes
                // the caller's flags through.
                parcelable.writeToParcel(parcel, 0);
                int elementEnd = parcel.dataPosition();
                // Seek back, store the element's byte size in the reserved slot, then return to
                // the end. An element that writes 12 bytes gets 12 in its slot.
                parcel.setDataPosition(prefixPosition);
                parcel.writeInt(elementEnd - elementStart);
                parcel.setDataPosition(elementEnd);
            }
        }
        writeLength(parcel, start);
    }

    public static void writeParcelableArray(Parcel parcel, int id, Parcelable[] parcelableArr, int flags) {
        if (parcelableArr == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        int length = parcelableArr.length;
        parcel.writeInt(length);
        // Uses the same per-element framing as writeParcelableList.
        for (int index = 0; index < length; index++) {
            Parcelable parcelable = parcelableArr[index];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int prefixPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int elementStart = parcel.dataPosition();
                parcelable.writeToParcel(parcel, flags);
                int elementEnd = parcel.dataPosition();
                parcel.setDataPosition(prefixPosition);
                parcel.writeInt(elementEnd - elementStart);
                parcel.setDataPosition(elementEnd);
            }
        }
        writeLength(parcel, start);
    }

    /**
     * Packs low into the low 16 bits and high into the high 16 bits. For example, low=5 and high=4
     * give 0x00040005. If low is wider than 16 bits it overlaps high.
     */
    public static void writeShortPair(Parcel parcel, int low, int high) {
        parcel.writeInt(low | (high << 16));
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        parcel.writeString(value);
        writeLength(parcel, start);
    }

    public static void writeStringArray(Parcel parcel, int id, String[] strArr) {
        if (strArr == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        parcel.writeStringArray(strArr);
        writeLength(parcel, start);
    }

    public static void writeStringList(Parcel parcel, int id, List list) {
        if (list == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        parcel.writeStringList(list);
        writeLength(parcel, start);
    }

    /**
     * Synchronized so initializerCache is created at most once even under concurrent first calls.
     */
    public static synchronized ModuleInitializer getInstance(LoggerOptionsKey key) {
        if (initializerCache == null) {
            initializerCache = new ServiceCache(1);
        }
        // Returns what the cache holds or builds for key, cast to ModuleInitializer. Any other
        // type throws ClassCastException.
        return (ModuleInitializer) initializerCache.get(key);
    }

    // Fills the length placeholder written by writeHeader
    public static void writeLength(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder's position, because writeHeader returned the position right
        // after that 4-byte int.
        parcel.setDataPosition(start - 4);
        // Stores the payload size in bytes. For example, start 8 and end 28 store 20.
        parcel.writeInt(end - start);
        // Restores the end position so later fields are appended after this one.
        parcel.setDataPosition(end);
    }
}
