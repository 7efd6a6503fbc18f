/*
 * Runs Main.main with standard output redirected into a shared buffer, on a temporary CSV of
 * surname, name and email rows, and checks the printed SQL. JUnit makes a new instance per test,
 * so each test starts with an empty buffer.
 */
package es.privatra.main;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.junit.Test;

public class MainTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private String run(String... args) throws Exception {
        PrintStream stdout = System.out;
        // Capturing into the field lets a test read output even after main throws.
        System.setOut(new PrintStream(out, true));
        try {
            Main.main(args);
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }

    private static String csv() throws Exception {
        File f = File.createTempFile("users", ".csv");
        f.deleteOnExit();
        Files.writeString(f.toPath(), "\"O'Neil Ruiz\",\"Ana\",\"ana@x.es\"\n\"Gil\",\"Luis\",\"luis@x.es\"\n");
        return f.getPath();
    }

    @Test
    public void printsOneInsertPerLine() throws Exception {
        String sql = "INSERT INTO users(name, surname, user_group_id, password_hash, email, admin) VALUES ";
        String n = System.lineSeparator();
        // The CSV's second field becomes name and its first becomes surname, and the apostrophe in
        // O'Neil is doubled.
        assertEquals(sql + "('Ana', 'O''Neil Ruiz', 7, '<DEFAULT_PASSWORD_HASH>', 'ana@x.es', 0);" + n
                + sql + "('Luis', 'Gil', 7, '<DEFAULT_PASSWORD_HASH>', 'luis@x.es', 0);" + n, run("7", csv()));
    }

    @Test
    public void oneArgumentPrintsUsageOnly() throws Exception {
        String printed = run("7");
        assertEquals(3, printed.split(System.lineSeparator()).length);
        assertFalse(printed.contains("INSERT"));
    }

    @Test
    public void nonNumericGroupFailsBeforePrinting() throws Exception {
        String file = csv();
        assertThrows(NumberFormatException.class, () -> run("x", file));
        // The empty buffer shows the group is parsed before any row prints.
        assertEquals("", out.toString());
    }
}
