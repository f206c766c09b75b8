/*
 * RecyclerView holder for an ad row; adContainer is the view with id smartad_native_container, and
 * null if the row layout lacks it.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lvapk.dogsound.R;

public class AdViewHolder extends RecyclerView.ViewHolder {

    public static final int TYPE_AD = 0;

    public final ViewGroup adContainer;

    public AdViewHolder(View itemView) {
        super(itemView);
        adContainer = itemView.findViewById(R.id.smartad_native_container);
    }
}
