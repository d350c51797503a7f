/*
 * Lifecycle callbacks with empty bodies, so a listener overrides only what it needs; EvaFragment
 * calls them from its matching lifecycle methods, with onShow and onHide coming from its
 * visibility tracking.
 */
package com.telrolin.frame.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class EvaFragmentListener {
	public void onAttach(Context context){
		
	};

	public void onCreateView(Bundle savedInstanceState) {
		
	}

	public void onShow() {
		
	}

	public void onHide() {
		
	}

	public void onCreate(@Nullable Bundle savedInstanceState) {

	}

	public void onDestroyView() {
		
	}

	public void onStart() {
		
	}
	
	public void onResume(){
		
	}
	
	public void onPause(){
		
	}
	
	public void onStop(){
		
	}
	
	public void onDestroy(){
		
	}
	
	public void onDetach(){
		
	}
}
