/*
 * Maps the avatar dialog choice to a capture request: item 0 opens the camera with the fragment's
 * avatarSource code, and any other item opens the gallery with that code plus 2.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.DialogInterface;

class AvatarDialogListener implements DialogInterface.OnClickListener{
		AvatarDialogListener(SettingFragment owner) {
			this.owner = owner;
		}

		private final SettingFragment owner;

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == 0) {
				owner.openCamera(owner.avatarSource);
			} else {
				owner.openGallery(owner.avatarSource + 2);
			}
		}
	}
