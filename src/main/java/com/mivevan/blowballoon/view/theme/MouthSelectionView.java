/*
 * Base class for selection layouts that report back to a MenuView. A click on any view using
 * clickListener passes that view's tag to menu.onMouthSelected, and a Back or Menu key-down calls
 * menu.onReturn. Before either call, the banner of the menu's cartoon view is paused and
 * destroyed.
 */
package com.mivevan.blowballoon.view.theme;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivevan.blowballoon.view.MenuView;

public abstract class MouthSelectionView extends RelativeLayout {
	
	private MenuView menu;

	public MouthSelectionView(Context context, MenuView menu) {
		super(context);
		this.menu = menu;
		// Lets the layout take focus so that the key presses handled in onKeyDown reach it.
		setFocusableInTouchMode(true);
        
	}
	
	protected OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			closeAdMob();
			// Each clicked view's tag must be a String, or the cast throws.
			menu.onMouthSelected(MouthSelectionView.this, (String)view.getTag());
			
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bHandled = false;
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch(keyCode){
				case KeyEvent.KEYCODE_BACK:
				case KeyEvent.KEYCODE_MENU:
					closeAdMob();
					menu.onReturn(this);
					bHandled = true;
					break;
			}
		}
		return bHandled;
	}
	public void closeAdMob(){
		try {
				if(menu.cartoonMouthSelectionView!= null){
			        if(menu.cartoonMouthSelectionView.adView != null){
					        	menu.cartoonMouthSelectionView.adView.pause();
					        	menu.cartoonMouthSelectionView.adView.destroy();
			        	}
			        }
			} catch (Exception e) {
			}
	}
}
