/*
 * Creates empty files in a SoundMeter folder under the external storage root; both paths are fixed
 * when the class loads.
 */
package app.main;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class SoundMeterFiles {
    public static final String rootDir = Environment.getExternalStorageDirectory().getPath()+File.separator;
    public static final String soundMeterDir = rootDir+"SoundMeter"+File.separator;



    /**
     * Creates any missing directories and deletes an existing file of that name so the result
     * starts empty; a createNewFile failure is printed and the File is still returned.
     */
    public static File createFile(String fileName) {
        File dir = new File(rootDir);
        if (!dir.exists()){
            dir.mkdirs();
        }

        File soundMeterDirFile  = new File(soundMeterDir);
        if (!soundMeterDirFile.exists()){
            soundMeterDirFile.mkdirs();
        }

        File file = new File(soundMeterDir+fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }
}
