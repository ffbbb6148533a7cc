/*
 * Base for fragments that react to an action chosen for a point id.
 */
package com.velmetra.fishloggerlite.fragment;

import com.velmetra.fishloggerlite.activity.BaseFragment;

public abstract class PointActionFragment extends BaseFragment{
	
public abstract void onPointAction(int action,long pointId);
	

}
