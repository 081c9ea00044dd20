/*
 * Builds a quality dialog from the video tracks that a DefaultTrackSelector has currently mapped,
 * and turns the chosen row into selector parameters. videoTracks gathers {TrackGroup, track index}
 * pairs from the video renderers. onCreateDialog labels those pairs after an "Auto" row, and its
 * click handler maps row which to pair which - 1, or clears the video overrides for row 0. The
 * selector and the dismiss listener are plain fields that only createForTrackSelector sets. A
 * fragment created any other way lists only "Auto", and its clicks change nothing.
 */
package sdk.player.core.tracks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;

import java.util.ArrayList;
import java.util.List;

/**
 * The video quality choice of the on-demand player: "Auto" and one entry per video track
 * ("720p"...). Choosing a track fixes it; "Auto" lets the player adapt again.
 */
public class TrackSelectionHelper extends DialogFragment {
    /**
     * The dialog reads its tracks from this selector and writes its overrides back to it; it stays
     * null unless the factory sets it.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Called after the fragment's own dismiss handling; it may be null.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    /** True when the current stream offers more than one video track to choose from. */
    public static boolean hasSelectableTracks(DefaultTrackSelector trackSelector) {
        // Uses the same list the dialog shows, so this is true as soon as one video group holds
        // two or more tracks, even when the other groups are skipped.
        return !videoTracks(trackSelector).isEmpty();
    }

    /**
     * Build the dialog through this factory rather than the no-argument constructor; only this
     * path fills both fields before onCreateDialog reads them.
     */
    public static TrackSelectionHelper createForTrackSelector(DefaultTrackSelector trackSelector,
                                                              DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionHelper dialog = new TrackSelectionHelper();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    /** Each video track as {group, track index}, when some video group has two or more tracks. */
    private static List<Object[]> videoTracks(DefaultTrackSelector trackSelector) {
        List<Object[]> tracks = new ArrayList<>();
        // A null selector, or one that has not yet mapped any tracks, gives null here, and the
        // method then returns the empty list.
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info == null) return tracks;
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            // Only video renderers count; audio and text groups never appear in the dialog.
            if (info.getRendererType(renderer) != C.TRACK_TYPE_VIDEO) continue;
            for (int g = 0; g < info.getTrackGroups(renderer).length; g++) {
                TrackGroup group = info.getTrackGroups(renderer).get(g);
                // A single-track group offers nothing to choose. A group of three tracks adds
                // {group,0}, {group,1} and {group,2}.
                if (group.length < 2) continue;
                // Entries are added in renderer, group, track order; the dialog rows follow this
                // order, shifted by one.
                for (int t = 0; t < group.length; t++) tracks.add(new Object[]{group, t});
            }
        }
        return tracks;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list is taken once, here, and the click handler captures it. Rows therefore keep
        // pointing at these groups even if the selector maps new tracks later.
        final List<Object[]> tracks = videoTracks(trackSelector);
        // One slot more than the tracks, because slot 0 is "Auto": track i becomes row i + 1.
        String[] names = new String[tracks.size() + 1];
        names[0] = "Auto";
        for (int i = 0; i < tracks.size(); i++) {
            Format format = ((TrackGroup) tracks.get(i)[0]).getFormat((Integer) tracks.get(i)[1]);
            // A known height labels the row, e.g. 720 gives "720p". A height of 0 or less falls
            // back to the bitrate in whole kbps, e.g. 2500000 / 1000 gives "2500 kbps".
            names[i + 1] = format.height > 0 ? format.height + "p" : format.bitrate / 1000 + " kbps";
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(names, (dialog, which) -> {
                    if (trackSelector == null) return;
                    // Row 0 is "Auto". Clearing every video override hands the choice back to the
                    // selector's own adaptive selection.
                    if (which == 0) {
                        trackSelector.setParameters(trackSelector.buildUponParameters().clearOverridesOfType(C.TRACK_TYPE_VIDEO));
                    } else {
                        // Undo the "Auto" offset: row 2 picks tracks.get(1).
                        Object[] track = tracks.get(which - 1);
                        // The override pins one track of the group for the video type and takes
                        // the place of any video override set before.
                        trackSelector.setParameters(trackSelector.buildUponParameters().setOverrideForType(
                                new TrackSelectionOverride((TrackGroup) track[0], (Integer) track[1])));
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first so the fragment finishes its own dismissal before the caller's listener
        // sees the same dialog.
        super.onDismiss(dialog);
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }
}
