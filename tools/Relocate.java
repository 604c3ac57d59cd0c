// Build helper: rewrites a compiler-plugin jar built for the embeddable Kotlin compiler
// (org/jetbrains/kotlin/com/intellij/...) so that the plain compiler (com/intellij/...) loads it.
// Usage: java -cp asm.jar:asm-commons.jar tools/Relocate.java IN.jar OUT.jar
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Copies IN.jar to OUT.jar entry by entry and rewrites only the .class entries, so that the names
 * they refer to under FROM lose their org/jetbrains/kotlin/ prefix.
 */
public class Relocate {
    static final String FROM = "org/jetbrains/kotlin/com/intellij/";

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Only names under FROM are shortened:
                // org/jetbrains/kotlin/com/intellij/psi/PsiElement becomes
                // com/intellij/psi/PsiElement, while other org/jetbrains/kotlin names stay as they
                // are.
                return name.startsWith(FROM) ? name.substring("org/jetbrains/kotlin/".length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // readAllBytes stops at the end of the current entry.
                byte[] data = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    // With flags 0, frames and maximum sizes are copied rather than recomputed,
                    // which holds here because only names change.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                // A new ZipEntry carries over the name alone, so timestamps and comments are not
                // copied.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(data);
            }
        }
    }
}
