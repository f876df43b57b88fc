/*
 * Lists the names of the files in the shared save folder. The adapter starts empty in onCreateView
 * and is refilled from disk on every resume, so files saved in the meantime appear.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.ns.statusmaker.R;

import java.util.ArrayList;

/**
 * The "Saved" tab: the files in AppUtils.saveDirectory, listed afresh on each resume.
 */
public class SavedFragment extends Fragment {
    public ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_files, container, false);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops earlier entries from repeating on each resume.
        adapter.clear();
        // list returns null when the folder is missing or unreadable, which leaves the list empty.
        String[] names = AppUtils.saveDirectory.list();
        if (names != null) {
            adapter.addAll(names);
        }
    }
}
