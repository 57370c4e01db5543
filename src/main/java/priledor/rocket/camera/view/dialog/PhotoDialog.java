/*
 * Shows one saved photo in a dialog, loaded by Glide from the path given to setFilePath.
 * setFilePath must be called before the dialog is shown, since onCreateView reads the path back
 * from the arguments.
 */
package priledor.rocket.camera.view.dialog;

import priledor.rocket.camera.R;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the photo just taken.
 */
public class PhotoDialog extends DialogFragment {
	/**
	 * Replaces any earlier arguments, and returns this so the call chains into show.
	 */
	public PhotoDialog setFilePath(String filePath) {
		// Kept in the arguments, so that the dialog recreated after a rotation still has it.
		Bundle arguments = new Bundle();
		arguments.putString("path", filePath);
		setArguments(arguments);
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_photo, container, false);
		ImageView imageView = view.findViewById(R.id.dialog_photo_image);
		// Glide.with(this) ties the load to the fragment's lifecycle; the picture arrives
		// asynchronously.
		Glide.with(this).load(new File(getArguments().getString("path"))).into(imageView);
		return view;
	}
}
