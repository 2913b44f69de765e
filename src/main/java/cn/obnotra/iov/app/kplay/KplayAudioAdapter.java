/*
 * RecyclerView adapter whose rows are the inflated item layout, labelled with each audio's name.
 * The layout's root must be a TextView, since it is cast to set the label. A row click hands that
 * audio's url to the shared KMusicPlayer, which replaces whatever was playing.
 */
package cn.obnotra.iov.app.kplay;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.kplay.model.KplayAudio;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Music by name; a tap plays it.
 */
public class KplayAudioAdapter extends RecyclerView.Adapter<KplayAudioAdapter.AudioHolder> {
    /**
     * Starts empty, so getItemCount works before setData is called.
     */
    private List<KplayAudio> mAudios = new ArrayList<>();

    public void setData(List<KplayAudio> audios) {
        // Keeps the caller's list, not a copy, so later changes to it show after the next notify.
        mAudios = audios;
        notifyDataSetChanged();
    }

    public KplayAudio getItem(int position) {
        return mAudios.get(position);
    }

    @Override
    public int getItemCount() {
        return mAudios.size();
    }

    @Override
    public AudioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kplay_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(AudioHolder holder, int position) {
        final KplayAudio audio = mAudios.get(position);
        ((TextView) holder.itemView).setText(audio.name);
        // The listener is reset on every bind, so a recycled row plays the audio now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // KMusicPlayer.init must have run first, or getInstance returns null.
                KMusicPlayer.getInstance().play(audio.url);
            }
        });
    }

    static class AudioHolder extends RecyclerView.ViewHolder {
        AudioHolder(View itemView) {
            super(itemView);
        }
    }
}
