/*
 * Common androidx Fragment parent of the app's screens; it adds no behaviour of its own.
 */
package com.qualevik.vtne.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment{
}
