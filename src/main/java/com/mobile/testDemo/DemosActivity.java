/*
 * Menu screen that opens the live, on-demand and file player activities. onClick maps each of
 * three button ids to a method that starts the matching activity with an explicit Intent and no
 * extras, and it ignores any other id.
 */
package com.mobile.testDemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yl.mlpz.R;

public class DemosActivity extends Activity implements View.OnClickListener
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // No setOnClickListener call is made here, so clicks on demos_live, demos_vod and
        // demos_file reach onClick only if the layout routes them to this activity.
        setContentView(R.layout.demos_main);
        
    }

    
    @Override
    public void onClick(View v)
    {
        
        switch (v.getId())
        {
            case R.id.demos_live:
                goToLive();
                break;
            case R.id.demos_vod:
                goToVodPlayer();
                break;
            case R.id.demos_file:
                goToFilePlayer();
                break;
            default:
                
                break;
        }
        
    }
    
    private void goToLive()
    {
        Intent aIntent = new Intent(this, LivePlayerActivity.class);
        startActivity(aIntent);
    }
    
    private void goToVodPlayer()
    {
        Intent aIntent = new Intent(this, VodPlayerActivity.class);
        startActivity(aIntent);
    }
    
    private void goToFilePlayer()
    {
        Intent aIntent = new Intent(this, FilePlayerActivity.class);
        startActivity(aIntent);
    }
    
    
}
