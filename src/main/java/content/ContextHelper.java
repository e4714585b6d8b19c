package content;

import android.content.Context;

import java.io.File;

public final class ContextHelper {
    private ContextHelper() {
    }

    /** The directory whose files are left out of backups. */
    public static File getNoBackupFilesDir(Context context) {
        // Context.getNoBackupFilesDir needs API 21 or later.
        return context.getNoBackupFilesDir();
    }
}
