/*
 * Binds VideoItem entries to single TextView rows. A null entry is an ad slot: it shows the
 * headline of AdManager's current native ad, or nothing, on the ad colour and has no click action.
 * Any other entry shows its file name, and a tap stores the item in AppState.currentVideo and then
 * starts the preview screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ns.statusmaker.R;
import app.ns.statusmaker.activity.VideoPlayPreviewActivity;

import java.util.ArrayList;

/**
 * Grid of videos. A null entry is an ad slot: it shows the native ad AdManager holds, else stays
 * empty. A tap on a video opens its preview.
 */
public final class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    public final Context context;
    public final ArrayList<VideoItem> videos;

    public VideoAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(View view) {
            super(view);
            // The item layout's root must be a TextView, or this cast throws.
            title = (TextView) view;
        }
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        final VideoItem video = videos.get(position);
        if (video == null) {
            // The ad is read at bind time, so a slot bound before the ad loads stays blank until
            // it is bound again.
            NativeAd ad = AdManager.getInstance().nativeAd;
            holder.title.setText(ad == null ? "" : ad.headline);
            holder.title.setBackgroundResource(R.color.adSlot);
            // Rows are recycled, so the listener is cleared and the background is set in both
            // branches; otherwise an ad slot could inherit a video's click or colour.
            holder.title.setOnClickListener(null);
            return;
        }
        holder.title.setText(video.fileName);
        holder.title.setBackgroundResource(R.color.colorPrimary);
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Set before startActivity so the item is already in place when the preview screen
                // is created.
                AppState.currentVideo = video;
                context.startActivity(new Intent(context, VideoPlayPreviewActivity.class));
            }
        });
    }

    @Override
    public final int getItemCount() {
        // Ad slots count too, since they are list entries.
        return videos.size();
    }
}
