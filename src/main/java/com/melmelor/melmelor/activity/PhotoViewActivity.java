/*
 * An activity that only calls the superclass onCreate and sets no layout.
 */
package com.melmelor.melmelor.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PhotoViewActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
