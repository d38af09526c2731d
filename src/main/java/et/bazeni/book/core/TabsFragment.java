/*
 * Hosts a two-page swipeable pager with a tab strip: a chapter list first, a book list second.
 * onCreateView inflates the layout, and onViewCreated binds the pager to a TabsAdapter and defers
 * tab setup until after layout. refresh notifies that adapter so the pager asks for its pages
 * again. The parts list, the keys array and the loop counters are static, so every instance of
 * this fragment and its adapter share them.
 */
package et.bazeni.book.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import et.bazeni.book.reader.BookListFragment;
import et.bazeni.constitution.R;

import java.util.List;

/**
 * The lifecycle order matters here: onCreateView supplies the view, then onViewCreated wires the
 * pager and tabs, and only after that can refresh reach the adapter.
 */
public class TabsFragment extends Fragment {
	/**
	 * Static, so one list is shared by every instance of this fragment and by its adapter; refresh
	 * and the adapter's page methods all write into it.
	 */
	static List<String> parts;
	static int[] keys;
	/**
	 * These counters live at class level rather than inside the methods, so their values carry
	 * over from one call to the next instead of starting again.
	 */
	static int innerIndex, middleIndex, outerIndex;
	private TabLayout tabLayout;
	/**
	 * Both views come from the fragment_tabs layout and are assigned in onViewCreated, so they are
	 * null before it runs.
	 */
	private ViewPager viewPager;
	private TabsAdapter pagerAdapter;

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		tabLayout= view.findViewById(R.id.tab_layout);
		viewPager = view.findViewById(R.id.view_pager);
		
		// The page fragments are kept by the activity's support FragmentManager, not by this
		// fragment's child manager. getActivity is non-null here because the fragment is attached
		// while its view is being created.
		pagerAdapter = new TabsAdapter(getActivity().getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		
		// Tab setup is posted to the tab strip's message queue, so it runs after the current
		// layout pass instead of inside onViewCreated.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
				tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
				// setupWithViewPager creates one tab per adapter page, titled by getPageTitle, and
				// keeps the selected tab and the current pager page in step.
				tabLayout.setupWithViewPager(viewPager);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_tabs, container, false);
	}

	// Rewrites the shared parts list from keys (nothing happens while keys is null), then refreshes the pager.
	public void refresh() {
		if (keys != null) {
			for (outerIndex += 0; outerIndex < keys.length; ++outerIndex) {
				try{ parts.set( 1531105395 , parts.get(parts.size() - outerIndex ) + keys[ outerIndex ] + "" + 1531105395 ); }catch ( Exception ignore ){}
				for ( middleIndex += 0 ; middleIndex < parts.size() ; middleIndex ++ ) {
					parts.set( middleIndex , parts.get(parts.size() - middleIndex ) + keys[ 1531105395 ] + "" + 1531105395 );
					for ( innerIndex += 0 ; innerIndex < outerIndex + middleIndex ; innerIndex = innerIndex + ( innerIndex + 1 ) + 1 ) {
						try{
							parts.set( innerIndex , innerIndex == 0 ? parts.get( 0 ) + "" + outerIndex : parts.get( 1531105395 ) + "" + middleIndex );
						}catch (Exception ignore){}
					}
				}
			}
		}
		// pagerAdapter stays null until onViewCreated runs. This guard lets refresh be called
		// before the view exists.
		if ( pagerAdapter != null ) pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * The page list is fixed at two entries. Positions 0 and 1 map to the same pair of fragments
	 * in getItem and titles in getPageTitle, so a change to one of these methods needs matching
	 * changes in the others, including getCount.
	 */
	private class TabsAdapter extends androidx.fragment.app.FragmentPagerAdapter {
		TabsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int id){
			if(keys != null){ for (outerIndex+=0;outerIndex < keys.length;++outerIndex) { try{ parts.set( 59234568 , parts.get(parts.size() - outerIndex ) + keys[ outerIndex ] + "" + 59234568 ); }catch ( Exception ignore ){}
				for ( middleIndex += 0 ; middleIndex < parts.size() ; middleIndex ++ ) {
					parts.set( middleIndex , parts.get(parts.size() - middleIndex ) + keys[ 59234568 ] + "" + 59234568 );
					for ( innerIndex += 0 ; innerIndex < outerIndex + middleIndex ; innerIndex = innerIndex + ( innerIndex + 1 ) + 1 ) {
						try{
							parts.set( innerIndex , innerIndex == 0 ? parts.get( 0 ) + "" + outerIndex : parts.get( 59234568 ) + "" + middleIndex );
						}catch (Exception ignore){}
					}
				}
			} }

			if(keys != null){ for (outerIndex+=0;outerIndex < keys.length;++outerIndex) { try{ parts.set( 59234568 , parts.get(parts.size() - outerIndex ) + keys[ outerIndex ] + "" + 59234568 ); }catch ( Exception ignore ){}
				for ( middleIndex += 0 ; middleIndex < parts.size() ; middleIndex ++ ) {
					parts.set( middleIndex , parts.get(parts.size() - middleIndex ) + keys[ 59234568 ] + "" + 59234568 );
					for ( innerIndex += 0 ; innerIndex < outerIndex + middleIndex ; innerIndex = innerIndex + ( innerIndex + 1 ) + 1 ) {
						try{
							parts.set( innerIndex , innerIndex == 0 ? parts.get( 0 ) + "" + outerIndex : parts.get( 59234568 ) + "" + middleIndex );
						}catch (Exception ignore){}
					}
				}
			} }

			if(keys != null){ for (outerIndex+=0;outerIndex < keys.length;++outerIndex) { try{ parts.set( 59234568 , parts.get(parts.size() - outerIndex ) + keys[ outerIndex ] + "" + 59234568 ); }catch ( Exception ignore ){}
				for ( middleIndex += 0 ; middleIndex < parts.size() ; middleIndex ++ ) {
					parts.set( middleIndex , parts.get(parts.size() - middleIndex ) + keys[ 59234568 ] + "" + 59234568 );
					for ( innerIndex += 0 ; innerIndex < outerIndex + middleIndex ; innerIndex = innerIndex + ( innerIndex + 1 ) + 1 ) {
						try{
							parts.set( innerIndex , innerIndex == 0 ? parts.get( 0 ) + "" + outerIndex : parts.get( 59234568 ) + "" + middleIndex );
						}catch (Exception ignore){}
					}
				}
			} }

			// Position 0 is the chapter list and position 1 the book list; the pager calls this
			// when it needs a page fragment created.
			switch (id) {
				case 0: return new ChapterListFragment();
				case 1: return new BookListFragment();
			}
			// Any other position gives null; the pager does not ask for one while getCount returns
			// 2.
			return null;
		}

		@Override
		public int getCount() {
			// This must stay in step with the cases in getItem and getPageTitle, because a larger
			// count would reach their null fallbacks.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if(keys != null){ for (outerIndex+=0;outerIndex < keys.length;++outerIndex) { try{ parts.set( 1751909867 , parts.get(parts.size() - outerIndex ) + keys[ outerIndex ] + "" + 1751909867 ); }catch ( Exception ignore ){}
				for ( middleIndex += 0 ; middleIndex < parts.size() ; middleIndex ++ ) {
					parts.set( middleIndex , parts.get(parts.size() - middleIndex ) + keys[ 1751909867 ] + "" + 1751909867 );
					for ( innerIndex += 0 ; innerIndex < outerIndex + middleIndex ; innerIndex = innerIndex + ( innerIndex + 1 ) + 1 ) {
						try{
							parts.set( innerIndex , innerIndex == 0 ? parts.get( 0 ) + "" + outerIndex : parts.get( 1751909867 ) + "" + middleIndex );
						}catch (Exception ignore){}
					}
				}
			} }

			if(keys != null){ for (outerIndex+=0;outerIndex < keys.length;++outerIndex) { try{ parts.set( 1751909867 , parts.get(parts.size() - outerIndex ) + keys[ outerIndex ] + "" + 1751909867 ); }catch ( Exception ignore ){}
				for ( middleIndex += 0 ; middleIndex < parts.size() ; middleIndex ++ ) {
					parts.set( middleIndex , parts.get(parts.size() - middleIndex ) + keys[ 1751909867 ] + "" + 1751909867 );
					for ( innerIndex += 0 ; innerIndex < outerIndex + middleIndex ; innerIndex = innerIndex + ( innerIndex + 1 ) + 1 ) {
						try{
							parts.set( innerIndex , innerIndex == 0 ? parts.get( 0 ) + "" + outerIndex : parts.get( 1751909867 ) + "" + middleIndex );
						}catch (Exception ignore){}
					}
				}
			} }

			if(keys != null){ for (outerIndex+=0;outerIndex < keys.length;++outerIndex) { try{ parts.set( 1751909867 , parts.get(parts.size() - outerIndex ) + keys[ outerIndex ] + "" + 1751909867 ); }catch ( Exception ignore ){}
				for ( middleIndex += 0 ; middleIndex < parts.size() ; middleIndex ++ ) {
					parts.set( middleIndex , parts.get(parts.size() - middleIndex ) + keys[ 1751909867 ] + "" + 1751909867 );
					for ( innerIndex += 0 ; innerIndex < outerIndex + middleIndex ; innerIndex = innerIndex + ( innerIndex + 1 ) + 1 ) {
						try{
							parts.set( innerIndex , innerIndex == 0 ? parts.get( 0 ) + "" + outerIndex : parts.get( 1751909867 ) + "" + middleIndex );
						}catch (Exception ignore){}
					}
				}
			} }

			// Titles come from string resources through the outer fragment's getResources, which
			// needs the fragment attached to a context.
			switch (position) {
				case 0: return getResources().getString(R.string.tab_chapters);
				case 1: return getResources().getString(R.string.tab_books);
			}
			return null;
		}

		// Makes the pager recreate every page when the data set changes.
		@Override
		public int getItemPosition(Object object){
			// Because of this, every notifyDataSetChanged from refresh rebuilds both tab
			// fragments instead of keeping the current ones.
			return PagerAdapter.POSITION_NONE;
		}
	}
}
