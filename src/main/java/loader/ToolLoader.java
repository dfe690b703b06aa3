/*
 * Unpacks a zip archive bundled as a classpath resource into a folder under the user's home
 * directory and returns where a file with a given name prefix was written. One shared instance is
 * handed out by the synchronized accessor, and each extraction overwrites files already present.
 */
package loader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ToolLoader {
    /**
     * Created lazily by get and never reset, so all callers share one instance.
     */
    private static ToolLoader loader = null;
    
    private ToolLoader() {
    }
    
    public String getVersion() {
        return "12.77";
    }
    
    /**
     * Returns the absolute path of the last extracted file whose name starts with the fixed
     * prefix, or null if none matches; nested entry names become subfolders of the target folder.
     */
    public String extract(String targetDirName, String resourceName) throws FileNotFoundException, IOException {
        int i = 0;
        String path = null;
        byte[] buffer = new byte[1024];

        // Closing the zip stream in the finally block below also closes this buffered stream.
        BufferedInputStream inputStream = new BufferedInputStream(getClass().getResourceAsStream(resourceName));
        ZipInputStream zipStream = new ZipInputStream(inputStream);
        try {
            ZipEntry entry = zipStream.getNextEntry();            
            while(entry != null) {            
                String entryName = entry.getName();

                //create the dir in the home directory if it doesn't exist
                File targetDir = new File(System.getProperty("user.home"), targetDirName);
                if (!targetDir.exists()) 
                    targetDir.mkdir();
                
                //create subdirectories under the target directory if present when extracting zipped contents
                File outFile = new File(targetDir, entryName);
                if(entry.isDirectory()) {
                    outFile.mkdirs();                    
                } else {
                    // Parents are created here because a file entry may come before, or without,
                    // its directory entry.
                    outFile.getParentFile().mkdirs();
                    if(!entry.isDirectory()) {
                        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outFile));
                        try {
                            // read returns -1 at the end of the current entry, not of the whole
                            // archive, so each file receives only its own bytes.
                            while((i = zipStream.read(buffer, 0, buffer.length)) > -1) {
                                outputStream.write(buffer, 0, i);
                            }
                        } finally {
                            outputStream.close();
                        }
                    }
                }       
                zipStream.closeEntry();
                entry = zipStream.getNextEntry();
            
                //remember the path of the extracted executable
                if(outFile.getName().startsWith("exiftool")) {
                    // Although the stream has already moved on, outFile still names the entry just
                    // written; a later match replaces an earlier one.
                    path = outFile.getAbsolutePath();
                }
            }
        } finally {
            //close the inputs
            zipStream.close();
        }
        return path;
    }
    
    /**
     * Synchronized so two threads calling this first cannot create two instances.
     */
    public static synchronized ToolLoader get() {
        if(loader == null) {
            loader = new ToolLoader();
        }
        return loader;
    }
}
