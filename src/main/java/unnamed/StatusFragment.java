/*
 * Gathers the files of two status folders under external storage, skipping names that begin with a
 * dot, and shows their names as a list. The statuses and names lists are filled in step, so a
 * tapped position picks the matching file. A tap copies that file byte for byte into the shared
 * save folder under the same name, and a toast reports either success or the IO error message.
 */
package unnamed;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ns.statusmaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The "Status" tab: the statuses in WhatsApp's status folders (the old one and the Android/media
 * one). A tap saves a copy into AppUtils.saveDirectory.
 */
public class StatusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        File root = Environment.getExternalStorageDirectory();
        final ArrayList<File> statuses = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // Both folders are read in this order, so a file present in both appears twice.
        for (String path : new String[]{"WhatsApp/Media/.Statuses", "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"}) {
            File[] files = new File(root, path).listFiles();
            // listFiles returns null for a missing or unreadable folder, and that folder is
            // skipped.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // Leaves out WhatsApp's .nomedia marker.
                if (!file.getName().startsWith(".")) {
                    statuses.add(file);
                    names.add(file.getName());
                }
            }
        }
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_files, container, false);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Position i indexes statuses correctly only because names was built in step with
                // it.
                save(statuses.get(i));
            }
        });
        return listView;
    }

    public final void save(File status) {
        // The save folder must already exist, or opening the output throws and the error toast
        // shows; an existing file of the same name is overwritten, and try-with-resources closes
        // both streams even if the copy fails.
        try (InputStream in = new FileInputStream(status);
             OutputStream out = new FileOutputStream(new File(AppUtils.saveDirectory, status.getName()))) {
            // Copies in 8 KB chunks; read returns -1 at end of file and may return fewer bytes
            // than the buffer holds, so only n bytes are written each time.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            Toast.makeText(getContext(), "Status saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getContext(), "Could not save: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
