package com.quarotec.magnetictherapy.ui.me;

import android.os.Environment;
import android.support.v4.content.FileProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TmpProbeTest {
    @Test
    public void probe() throws Exception {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "x/image/a.jpg");
        System.out.println("ext " + Environment.getExternalStorageDirectory() + " dcim " + f);
        System.out.println(RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider("com.quarotec.magnetictherapy", 128));
        try {
            System.out.println(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.quarotec.magnetictherapy", f));
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }
}
