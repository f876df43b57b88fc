/*
 * Shows the folder named by the "filepath" extra: the folder's name becomes the title, and the
 * files found recursively beneath it are listed by their paths relative to that folder, in sorted
 * order.
 */
package app.ns.statusmaker.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.ns.statusmaker.R;
import unnamed.BaseActivity;

/**
 * Opened with extra "filepath", the unzipped template folder; lists that template's files.
 */
public class EditorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // The extra must be present, because File(String) throws NullPointerException on a null
        // path.
        File folder = new File(getIntent().getStringExtra("filepath"));
        ((TextView) findViewById(R.id.editor_title)).setText(folder.getName());
        ArrayList<String> names = new ArrayList<>();
        addFiles(folder, "", names);
        // Sorting the full relative paths keeps each subfolder's entries together, e.g. "a/x"
        // sorts before "b".
        Collections.sort(names);
        ((ListView) findViewById(R.id.editor_files)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Walks depth first, adding each plain file with its chain of folders as a prefix, so c.json
     * inside sub/ becomes "sub/c.json".
     */
    private void addFiles(File folder, String prefix, ArrayList<String> names) {
        File[] files = folder.listFiles();
        // listFiles gives null for a path that is not a readable directory, so that folder adds
        // nothing.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) addFiles(file, prefix + file.getName() + "/", names);
            else names.add(prefix + file.getName());
        }
    }
}
