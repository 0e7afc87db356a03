/*
 * Reads facts about the running app's own package: a hex digest of a file or of its installed APK,
 * the subject of a certificate from its package info, its declared service names, and whether it
 * is a system app. Class names, member names, the digest algorithm and the certificate type are
 * not literals; decodeString rebuilds them at run time from the encodedStrings table. Each
 * package-info method invokes the same reflectively found method on PackageManager with the
 * package name and one flag. It then rethrows the invocation's cause, so ordinary exceptions are
 * swallowed into an empty string, an empty list or false, while an Error cause escapes, which is
 * why those methods declare Throwable.
 */
package okio;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

public final class PackageUtil {
    /**
     * Lowercase digits, indexed by a nibble value 0–15.
     */
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * decodeString reads every string it builds from this table, and several call sites also take
     * their key arguments from entries here, so changing any entry changes both decoded text and
     * keys.
     */
    private static final byte[] encodedStrings = {
            72, 93, 24, 60, 1, -16, 35, -18, -3, -9, 9, -7, 1, 27, -38, 7, -10, 41, -8, 4,
            -10, -14, 9, -15, 2, 5, 4, 53, -54, -13, 0, -7, 14, -10, -7, 69, -67, 2, 62,
            -35, -18, -3, -9, 9, -7, 1, 23, -21, -14, 12, -7, 1, -14, 4, 44, -56, 4, 14,
            35, -50, -1, 16, -25, -69, -7, 5, -2, 14, -9, 61, -51, -16, -1, -14, 9, -15,
            2, 5, 4, 53, -54, -13, 0, -7, 14, -10, -7, 69, -67, 2, 62, -35, -18, -3, -9,
            9, -7, 1, 27, -38, 7, -10, 9, 1, -8, 12, -20, -2, 2, 12, -15, 8, 14, -14, 9,
            -15, 2, 5, 4, 53, -54, -13, 0, -7, 14, -10, -7, 69, -67, 2, 62, -38, -23, 1,
            -8, 12, -20, -2, 2, 12
    };
    /**
     * Used only as a source of key bits through masks such as encodedOffset & 0x1f; nothing here
     * assigns it.
     */
    private static int encodedOffset = 246;

    // Rebuilds a string from the encoded table: each next char is the previous one minus a table delta minus 1.
    private static String decodeString(byte offsetKey, byte lengthKey, short offsetKey2) {
        // The first output byte comes straight from offsetKey2 + 47; later bytes are derived from
        // it.
        int value = offsetKey2 + 47;
        // The output length is 33 - lengthKey; for example, lengthKey 19 gives 14 bytes.
        int length = 33 - lengthKey;
        byte[] data = encodedStrings;
        byte[] result = new byte[length];
        int last = length - 1;
        // index is incremented before any delta is read, so the first delta comes from data[113 -
        // offsetKey]; with offsetKey 109 the reads begin at data[4].
        int index = 112 - offsetKey;
        int position = 0;
        while (true) {
            result[position] = (byte) value;
            index++;
            if (position == last) {
                // The hibyte-0 String constructor maps each byte to the char of its unsigned value
                // (0–255); intern returns the shared instance for equal text.
                return new String(result, 0).intern();
            }
            // value may leave the byte range after many steps; the (byte) cast when storing keeps
            // only the low 8 bits.
            value = value - data[index] - 1;
            position++;
        }
    }

    /**
     * Streams the file through the digest in 1024-byte chunks and returns the digest as lowercase
     * hex, or "" if any Exception occurs, such as a missing file or an unknown algorithm.
     */
    public static String fileMd5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance(decodeString((byte) encodedStrings[24], (byte) (encodedStrings[24] | 28),
                    (byte) ((encodedStrings[24] | 28))));
            int default_buffer_size = 1024;
            byte[] bytes = new byte[default_buffer_size];
            int read;
            InputStream is = new FileInputStream(file);
            // FileInputStream.read with a non-empty buffer returns at least 1 or -1 at end of
            // file, so "> 0" ends the loop exactly at end of stream.
            while ((read = is.read(bytes)) > 0) {
                digest.update(bytes, 0, read);
            }
            is.close();

            return toHex(digest.digest());
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Parses the bytes as an X.509 certificate and returns its subject DN text; a
     * CertificateException gives "", while other exceptions propagate to the caller.
     */
    private static String certificateSubject(final byte[] certificateBytes) {
        String subject = "";
        try {
            CertificateFactory cf = CertificateFactory.getInstance(decodeString((byte) (encodedOffset & 0x168), (byte) ((encodedStrings[13]) + 1),
                    (byte) encodedStrings[17]));
            InputStream stream = new ByteArrayInputStream(certificateBytes);
            X509Certificate cert = (X509Certificate) cf.generateCertificate(stream);
            subject = cert.getSubjectDN().toString();

        } catch (CertificateException ignore) {
        }
        return subject;
    }

    /**
     * Returns a raw list of ServiceInfo.name strings for the package info fetched with
     * GET_SERVICES; the list is empty when no services are declared or when an Exception is
     * swallowed.
     */
    public static ArrayList getServiceNames(Context context) throws Throwable {
        ArrayList services = new ArrayList();
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo pi;
            try {
                Object[] args = new Object[2];
                args[1] = PackageManager.GET_SERVICES;
                args[0] = packageName;
                pi = (PackageInfo) Class.forName(decodeString((byte) (encodedStrings[1] - 1),
                        (byte) encodedStrings[30],
                        (byte) -encodedStrings[59]))
                        .getMethod(decodeString((byte) 109,
                                (byte) 19,
                                (byte) -encodedStrings[55]), String.class, int.class)
                        .invoke(pm, args);
            } catch (Throwable e) {
                // Unwraps the reflective invocation's wrapper so the outer handler sees the
                // underlying exception; an Error cause is not caught by the Exception handler and
                // leaves the method.
                throw e.getCause();
            }
            if (pi != null && pi.services != null) {
                for (ServiceInfo si : pi.services) {
                    services.add(si.name);
                }
            }
        } catch (Exception ignored) {
        }
        return services;
    }

    /**
     * Returns a certificate subject DN, not a hash: element 0 of an array field of the package
     * info is turned into bytes and parsed by certificateSubject. Any Exception along the way,
     * including an empty array, yields "".
     */
    public static String getSignatureHash(Context context) throws Throwable {
        String subject = "";
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            Object packageInfo;
            try {
                Object[] args = new Object[2];
                args[1] = flags;
                args[0] = packageName;
                packageInfo = Class.forName(decodeString((byte) (encodedStrings[1] - 1),
                        (byte) encodedStrings[30],
                        (byte) -encodedStrings[59]))
                        .getMethod(decodeString((byte) 109,
                                (byte) 19,
                                (byte) -encodedStrings[55]), String.class, int.class)
                        .invoke(pm, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // Reads an array-valued field, found by decoded class and field names, from
            // packageInfo and takes its first element.
            Object signature = ((Object[]) Class.forName(decodeString((byte) (encodedStrings[17] - 1),
                    (byte) -encodedStrings[8],
                    (byte) -encodedStrings[59]))
                    .getField(decodeString((byte) (encodedStrings[49] - 1),
                            (byte) encodedStrings[46],
                            (byte) (encodedOffset & 0x14d)))
                    .get(packageInfo))[0];
            byte[] cert;
            try {
                // Calls a no-argument method, found by decoded names, on that element; its byte[]
                // result is what certificateSubject parses.
                cert = (byte[]) Class.forName(decodeString((byte) encodedStrings[30],
                        (byte) encodedStrings[25],
                        (byte) -encodedStrings[59]))
                        .getMethod(decodeString((byte) encodedStrings[3],
                                (byte) (encodedOffset & 0x1f),
                                (byte) encodedStrings[35]), (Class<?>[]) null)
                        .invoke(signature, (Object[]) null);
            } catch (Throwable e) {
                throw e.getCause();
            }
            subject = certificateSubject(cert);
        } catch (Exception ignored) {
        }
        return subject;
    }

    /**
     * Emits two hex chars per byte, high nibble first. Masking with 0xf0 before the unsigned shift
     * keeps negative bytes in range, so -1 (0xff) gives "ff" and 0x3c gives "3c".
     */
    private static String toHex(final byte[] data) {
        try {
            // The capacity is twice the byte count, which is exactly the final length.
            StringBuffer sb = new StringBuffer(data.length << 1);
            for (int i = 0; i < data.length; i++) {
                sb.append(hexDigits[(data[i] & 0xf0) >>> 4]);
                sb.append(hexDigits[data[i] & 0x0f]);
            }
            return sb.toString();
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * True when the package's application flags include FLAG_SYSTEM, or when publicSourceDir
     * contains a decoded substring; otherwise false, and also false on a swallowed Exception.
     */
    public static boolean isSystemApp(final Context context) throws Throwable {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo pi;
            try {
                Object[] args = new Object[2];
                args[1] = PackageManager.GET_ACTIVITIES;
                args[0] = packageName;
                pi = (PackageInfo) Class.forName(decodeString((byte) (encodedStrings[1] - 1),
                        (byte) encodedStrings[30],
                        (byte) -encodedStrings[59]))
                        .getMethod(decodeString((byte) 109,
                                (byte) 19,
                                (byte) -encodedStrings[55]), String.class, int.class)
                        .invoke(pm, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            if (pi != null && pi.applicationInfo != null && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
            if (pi != null && pi.applicationInfo != null && !TextUtils.isEmpty(pi.applicationInfo.publicSourceDir)) {
                if (pi.applicationInfo.publicSourceDir.contains(decodeString((byte) -encodedStrings[59],
                        (byte) (encodedOffset & 0x1f),
                        (byte) encodedStrings[30]))) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }

        return false;
    }

    /**
     * Digests the file at applicationInfo.sourceDir via fileMd5; a null package info raises a
     * NullPointerException, which is caught and yields "".
     */
    public static String getApkMd5(Context context) throws Throwable {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo pi;
            try {
                Object[] args = new Object[2];
                args[1] = PackageManager.GET_ACTIVITIES;
                args[0] = packageName;
                pi = (PackageInfo) Class.forName(decodeString((byte) (encodedStrings[1] - 1),
                        (byte) encodedStrings[30],
                        (byte) -encodedStrings[59]))
                        .getMethod(decodeString((byte) 109,
                                (byte) 19,
                                (byte) -encodedStrings[55]), String.class, int.class)
                        .invoke(pm, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            return fileMd5(new File(pi.applicationInfo.sourceDir));
        } catch (Exception ignore) {
        }

        return "";
    }
}
