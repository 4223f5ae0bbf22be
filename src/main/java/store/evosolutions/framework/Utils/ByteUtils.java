/*
 * Formats a byte count as text in Byte, KB, MB or GB, dividing by 1024 until the value drops under
 * 1024, with GB as the largest unit.
 */
package store.evosolutions.framework.Utils;

public class ByteUtils {
    /**
     * Rounds to a whole number with no decimals: 1536 bytes is 1.5 KB and prints "2 KB".
     */
    public static String getRoundedSortByte(long byteSize) {
        float fByteSize = (float) byteSize;
        if (fByteSize < 1024) {
            return String.format("%.0f" + " Byte", fByteSize);
        } else if (fByteSize / 1024 < 1024) {
            float fsize = fByteSize / 1024;
            return String.format("%.0f" + " KB", fsize);
        } else if (fByteSize / 1024 / 1024 < 1024) {
            float fsize = fByteSize / 1024 / 1024;
            return String.format("%.0f" + " MB", fsize);
        } else {
            float fsize = fByteSize / 1024 / 1024 / 1024;
            return String.format("%.0f" + " GB", fsize);
        }
    }

    /**
     * Prints two decimals whenever the value modulo 2 is not zero, so 3072 bytes (3 KB) prints
     * "3.00 KB" while 2048 prints "2 KB"; the decimal mark follows the default locale.
     */
    public static String getSortByte(long byteSize) {
        float fByteSize = (float) byteSize;
        if (fByteSize < 1024) {
            return String.format((fByteSize % 2 > 0 ? "%.2f" : "%.0f") + " Byte", fByteSize);
        } else if (fByteSize / 1024 < 1024) {
            float fsize = fByteSize / 1024;
            return String.format((fsize % 2 > 0 ? "%.2f" : "%.0f") + " KB", fsize);
        } else if (fByteSize / 1024 / 1024 < 1024) {
            float fsize = fByteSize / 1024 / 1024;
            return String.format((fsize % 2 > 0 ? "%.2f" : "%.0f") + " MB", fsize);
        } else {
            float fsize = fByteSize / 1024 / 1024 / 1024;
            return String.format((fsize % 2 > 0 ? "%.2f" : "%.0f") + " GB", fsize);
        }
    }
}
