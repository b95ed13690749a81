import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Build step: points a served library's class at androidx where it names the pre-AndroidX support
 * library, as a Jetifier rewrite does (Maven has no Jetifier). Its arguments: the class file, then
 * pairs of class names (old new, with slashes). Only the class constants and descriptors change.
 */
public class Jetify {
    public static void main(String[] args) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(args[0]));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            if (tag == 1) {
                String text = in.readUTF();
                for (int p = 1; p + 1 < args.length; p += 2) {
                    text = text.equals(args[p]) ? args[p + 1] : text.replace("L" + args[p] + ";", "L" + args[p + 1] + ";");
                }
                out.writeUTF(text);
            } else {
                // the other constants' sizes; long and double take two entries
                int size = tag == 5 || tag == 6 ? 8 : tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4;
                byte[] value = new byte[size];
                in.readFully(value);
                out.write(value);
                if (size == 8) {
                    i++;
                }
            }
        }
        in.transferTo(out);
        in.close();
        try (FileOutputStream file = new FileOutputStream(args[0])) {
            file.write(bytes.toByteArray());
        }
    }
}
