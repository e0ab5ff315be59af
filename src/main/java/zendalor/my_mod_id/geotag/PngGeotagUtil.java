/*
 * Reads and replaces a JSON text payload stored inside a PNG file as a text chunk under a fixed
 * keyword. Both public methods load the whole file into memory, return quietly if the first eight
 * bytes are not the PNG signature, and then walk the chunk sequence (length, four-byte type, data,
 * CRC) until IEND. Reading returns the first non-empty iTXt or tEXt value whose keyword matches.
 * Writing rebuilds the file with every matching chunk removed and one new uncompressed iTXt chunk
 * placed just before IEND, then overwrites the file in place.
 */
package zendalor.my_mod_id.geotag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Optional;
import java.util.zip.CRC32;

public final class PngGeotagUtil {

    /**
     * The same keyword is used to find existing chunks, to drop them on write, and to label the
     * new chunk.
     */
    public static final String PNG_KEYWORD = "screenshot_waypoints";

    /**
     * The standard eight-byte PNG file signature, compared byte by byte by hasPngSignature.
     */
    private static final byte[] PNG_SIGNATURE = new byte[]{
            (byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A
    };

    private PngGeotagUtil() {
    }

    public static Optional<String> readGeotagJsonFromPng(final Path pngPath) throws IOException {
        final byte[] bytes = Files.readAllBytes(pngPath);

        if (!hasPngSignature(bytes)) {
            return Optional.empty();
        }

        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            final byte[] sig = new byte[PNG_SIGNATURE.length];
            in.readFully(sig);

            // Matching iTXt and tEXt chunks are tried in file order, so the first matching one
            // wins; the IEND check comes after the text check, so IEND itself is never a match.
            while (true) {
                final int length;
                try {
                    length = in.readInt();
                } catch (final IOException truncated) {
                    // A file that ends cleanly at a chunk boundary without IEND gives empty; a cut
                    // inside a chunk makes readFully throw EOFException instead.
                    return Optional.empty();
                }

                final byte[] typeBytes = new byte[4];
                in.readFully(typeBytes);
                final String type = new String(typeBytes, StandardCharsets.ISO_8859_1);

                final byte[] data = new byte[length];
                in.readFully(data);

                // Chunk CRC, not verified
                in.readInt();

                if ("iTXt".equals(type)) {
                    final Optional<String> itxtResult = readItxt(PNG_KEYWORD, data);
                    if (itxtResult.isPresent()) {
                        return itxtResult;
                    }
                } else if ("tEXt".equals(type)) {
                    final Optional<String> textResult = readText(PNG_KEYWORD, data);
                    if (textResult.isPresent()) {
                        return textResult;
                    }
                }

                if ("IEND".equals(type)) {
                    return Optional.empty();
                }
            }
        }
    }

    public static void writeGeotagJsonToPng(final Path pngPath, final String json) throws IOException {
        final byte[] bytes = Files.readAllBytes(pngPath);

        if (!hasPngSignature(bytes)) {
            return;
        }

        final byte[] itxtChunk = buildItxtChunk(PNG_KEYWORD, json);

        // The output buffer is sized for the original bytes plus the new chunk, with some slack,
        // so it rarely has to grow.
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
             ByteArrayOutputStream outBytes = new ByteArrayOutputStream(bytes.length + itxtChunk.length + 64);
             DataOutputStream out = new DataOutputStream(outBytes)) {

            final byte[] sig = new byte[PNG_SIGNATURE.length];
            in.readFully(sig);
            out.write(sig);

            boolean inserted = false;

            while (true) {
                // Unlike the reader, a truncated file throws here; because Files.write runs only
                // after IEND is reached, the file on disk is left unchanged in that case.
                final int length = in.readInt();

                final byte[] typeBytes = new byte[4];
                in.readFully(typeBytes);
                final String type = new String(typeBytes, StandardCharsets.ISO_8859_1);

                final byte[] data = new byte[length];
                in.readFully(data);

                final int crc = in.readInt();

                // Every existing chunk with the keyword is dropped, so after a write exactly one
                // chunk carries it.
                final boolean dropExistingKeyword;

                if ("iTXt".equals(type)) {
                    dropExistingKeyword = hasItxtKeyword(PNG_KEYWORD, data);
                } else if ("tEXt".equals(type)) {
                    dropExistingKeyword = hasTextKeyword(PNG_KEYWORD, data);
                } else {
                    dropExistingKeyword = false;
                }

                // The new text chunk goes right before IEND
                if ("IEND".equals(type) && !inserted) {
                    // Any bytes after IEND are never copied, because the loop breaks right after
                    // IEND is written.
                    out.write(itxtChunk);
                    inserted = true;
                }

                if (!dropExistingKeyword) {
                    out.writeInt(length);
                    out.write(typeBytes);
                    out.write(data);
                    // The original CRC is reused unchanged because the chunk's type and data are
                    // copied byte for byte.
                    out.writeInt(crc);
                }

                if ("IEND".equals(type)) {
                    break;
                }
            }

            Files.write(pngPath, outBytes.toByteArray());
        }
    }

    private static boolean hasPngSignature(final byte[] bytes) {
        if (bytes.length < PNG_SIGNATURE.length) {
            return false;
        }

        for (int i = 0; i < PNG_SIGNATURE.length; i++) {
            if (bytes[i] != PNG_SIGNATURE[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * tEXt data is keyword, a zero byte, then Latin-1 text; a result of 0 or less means either no
     * separator or an empty keyword.
     */
    private static Optional<String> readText(final String keyword, final byte[] data) {
        final int zeroIdx = indexOfZero(data, 0);

        if (zeroIdx <= 0) {
            return Optional.empty();
        }

        final String foundKeyword = new String(Arrays.copyOfRange(data, 0, zeroIdx), StandardCharsets.ISO_8859_1);

        if (!keyword.equals(foundKeyword)) {
            return Optional.empty();
        }

        final String value = new String(
                Arrays.copyOfRange(data, zeroIdx + 1, data.length),
                StandardCharsets.ISO_8859_1
        );

        if (value.isEmpty()) {
            return Optional.empty();
        }

        return Optional.of(value);
    }

    /**
     * iTXt data is keyword\0, compression flag, compression method, language\0, translated
     * keyword\0, then UTF-8 text. For the 20-byte keyword written by buildItxtChunk, the keyword's
     * zero terminator sits at index 20, the flag at 21, the method at 22, the empty language and
     * translated keyword end at 23 and 24, and the text starts at 25.
     */
    private static Optional<String> readItxt(final String keyword, final byte[] data) {
        int p = 0;

        final int kwEnd = indexOfZero(data, p);

        if (kwEnd <= 0) {
            return Optional.empty();
        }

        final String foundKeyword = new String(Arrays.copyOfRange(data, p, kwEnd), StandardCharsets.ISO_8859_1);

        if (!keyword.equals(foundKeyword)) {
            return Optional.empty();
        }

        p = kwEnd + 1;

        // Both the flag byte and the method byte must be present before they are read.
        if (p + 2 > data.length) {
            return Optional.empty();
        }

        final int compressionFlag = data[p] & 0xFF;
        final int compressionMethod = data[p + 1] & 0xFF;
        p += 2;

        // Only uncompressed text is supported
        if (compressionFlag != 0 || compressionMethod != 0) {
            return Optional.empty();
        }

        final int langEnd = indexOfZero(data, p);

        if (langEnd < 0) {
            return Optional.empty();
        }

        p = langEnd + 1;

        final int translatedEnd = indexOfZero(data, p);

        if (translatedEnd < 0) {
            return Optional.empty();
        }

        p = translatedEnd + 1;

        // Returning empty when no text bytes follow the separators lets the caller keep scanning
        // later chunks.
        if (p >= data.length) {
            return Optional.empty();
        }

        final String text = new String(Arrays.copyOfRange(data, p, data.length), StandardCharsets.UTF_8);

        if (text.isEmpty()) {
            return Optional.empty();
        }

        return Optional.of(text);
    }

    /**
     * Checks only the keyword, so a write also drops chunks with this keyword that readText would
     * reject, such as ones with empty text.
     */
    private static boolean hasTextKeyword(final String keyword, final byte[] data) {
        final int zeroIdx = indexOfZero(data, 0);

        if (zeroIdx <= 0) {
            return false;
        }

        final String foundKeyword = new String(Arrays.copyOfRange(data, 0, zeroIdx), StandardCharsets.ISO_8859_1);
        return keyword.equals(foundKeyword);
    }

    /**
     * Also ignores the compression fields, so a compressed iTXt chunk that readItxt skips is still
     * removed on write.
     */
    private static boolean hasItxtKeyword(final String keyword, final byte[] data) {
        final int kwEnd = indexOfZero(data, 0);

        if (kwEnd <= 0) {
            return false;
        }

        final String foundKeyword = new String(Arrays.copyOfRange(data, 0, kwEnd), StandardCharsets.ISO_8859_1);
        return keyword.equals(foundKeyword);
    }

    /**
     * Linear scan from start; returns -1 when no zero byte follows.
     */
    private static int indexOfZero(final byte[] bytes, final int start) {
        for (int i = start; i < bytes.length; i++) {
            if (bytes[i] == 0) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The chunk's length field counts only the data. For json "{}", the data is 20 + 5 + 2 = 27
     * bytes, and the whole chunk is 4 + 4 + 27 + 4 = 39 bytes.
     */
    private static byte[] buildItxtChunk(final String keyword, final String utf8Text) throws IOException {
        final byte[] keywordBytes = keyword.getBytes(StandardCharsets.ISO_8859_1);
        final byte[] textBytes = utf8Text.getBytes(StandardCharsets.UTF_8);

        final ByteArrayOutputStream dataOutBytes = new ByteArrayOutputStream();
        final DataOutputStream dataOut = new DataOutputStream(dataOutBytes);

        // Keyword terminator, compression flag, compression method,
        // empty language tag and empty translated keyword
        dataOut.write(keywordBytes);
        dataOut.writeByte(0);
        dataOut.writeByte(0);
        dataOut.writeByte(0);
        dataOut.writeByte(0);
        dataOut.writeByte(0);
        dataOut.write(textBytes);
        dataOut.flush();

        final byte[] data = dataOutBytes.toByteArray();
        final byte[] type = new byte[]{
                'i', 'T', 'X', 't'
        };

        // As PNG requires, the CRC covers the type and data but not the length field.
        final CRC32 crc32 = new CRC32();
        crc32.update(type);
        crc32.update(data);
        // getValue holds the 32-bit CRC in a long; the int cast keeps all 32 bits, and writeInt
        // emits them big-endian as PNG expects.
        final int crc = (int) crc32.getValue();

        final ByteArrayOutputStream chunkOutBytes = new ByteArrayOutputStream();
        final DataOutputStream chunkOut = new DataOutputStream(chunkOutBytes);

        chunkOut.writeInt(data.length);
        chunkOut.write(type);
        chunkOut.write(data);
        chunkOut.writeInt(crc);
        chunkOut.flush();

        return chunkOutBytes.toByteArray();
    }
}
