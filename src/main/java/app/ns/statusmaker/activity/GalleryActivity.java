package app.ns.statusmaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.ns.statusmaker.R;

import java.io.File;

import unnamed.BaseActivity;

/**
 * "My Videos": the videos saved in Pictures/VidShort, where the preview's download button saves
 * them. A tap opens one in a video player.
 */
public class GalleryActivity extends BaseActivity {
    public File folder;
    public String[] names;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery);
        // As in MainActivity: an empty VmPolicy lets file:// URIs reach the player.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VidShort");
        names = folder.list();
        if (names == null) {
            names = new String[0];
        }
        ListView listView = (ListView) findViewById(R.id.lvVideos);
        listView.setEmptyView(findViewById(R.id.tvEmpty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(folder, names[i])), "video/*");
                startActivity(intent);
            }
        });
    }
}
