/*
 * Prints the loader's version, then extracts the archive resource named by the second argument
 * into the first and prints the result.
 */
import loader.ToolLoader;

// Usage: java -cp target/classes:ARCHIVE_DIR example/Example.java TARGET_DIR /ARCHIVE.zip
public class Example {
    public static void main(String[] args) throws Exception {
        ToolLoader loader = ToolLoader.get();
        System.out.println("version " + loader.getVersion());
        System.out.println("extracted " + loader.extract(args[0], args[1]));
    }
}
