/*
 * Adds six entries to the map from fragment class to FragmentComponentBuilder, each value being
 * the Builder of one discussion subcomponent. Those subcomponents are listed in the module
 * annotation, which is what lets their Builders be bound here. @Binds with @IntoMap supplies each
 * entry without a method body, so code holding the map can find a fragment's builder by its class.
 */
package com.cydanix.singlewikia.di;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentKey;
import com.cydanix.discussions.ui.postlist.PostListFragment;
import com.cydanix.discussions.ui.postlist.PostListFragmentComponent;
import com.cydanix.discussions.ui.reply.ReplyFragment;
import com.cydanix.discussions.ui.reply.ReplyFragmentComponent;
import com.cydanix.discussions.ui.selection.CategorySelectionFragment;
import com.cydanix.discussions.ui.selection.SelectionFragmentComponent;
import com.cydanix.discussions.ui.tab.ThreadTabFragment;
import com.cydanix.discussions.ui.tab.ThreadTabFragmentComponent;
import com.cydanix.discussions.ui.threadlist.FollowingThreadListFragment;
import com.cydanix.discussions.ui.threadlist.FollowingThreadListFragmentComponent;
import com.cydanix.discussions.ui.threadlist.ThreadListFragment;
import com.cydanix.discussions.ui.threadlist.ThreadListFragmentComponent;

import dagger.Binds;
import dagger.multibindings.IntoMap;

/**
 * The discussion fragments' builders, mapped by fragment class like those of
 * AppFragmentBindingModule.
 */
@dagger.Module(subcomponents = {
		SelectionFragmentComponent.class,
		ReplyFragmentComponent.class,
		ThreadListFragmentComponent.class,
		FollowingThreadListFragmentComponent.class,
		ThreadTabFragmentComponent.class,
		PostListFragmentComponent.class})
public abstract class DiscussionFragmentBindingModule {
	// The key is CategorySelectionFragment while the component is SelectionFragmentComponent;
	// lookups go by the fragment class, not the component name.
	@Binds
	@IntoMap
	@FragmentKey(CategorySelectionFragment.class)
	public abstract FragmentComponentBuilder selectionFragmentComponentBuilder(SelectionFragmentComponent.Builder impl);

	// Each key may occur only once in the map, so binding ReplyFragment again in another module
	// would fail the graph.
	@Binds
	@IntoMap
	@FragmentKey(ReplyFragment.class)
	public abstract FragmentComponentBuilder replyFragmentComponentBuilder(ReplyFragmentComponent.Builder impl);

	@Binds
	@IntoMap
	@FragmentKey(ThreadListFragment.class)
	public abstract FragmentComponentBuilder threadListFragmentComponentBuilder(ThreadListFragmentComponent.Builder impl);

	// Lookup uses the exact class as key, so FollowingThreadListFragment needs its own entry apart
	// from ThreadListFragment above.
	@Binds
	@IntoMap
	@FragmentKey(FollowingThreadListFragment.class)
	public abstract FragmentComponentBuilder followingThreadListFragmentComponentBuilder(FollowingThreadListFragmentComponent.Builder impl);

	@Binds
	@IntoMap
	@FragmentKey(ThreadTabFragment.class)
	public abstract FragmentComponentBuilder threadTabFragmentComponentBuilder(ThreadTabFragmentComponent.Builder impl);

	@Binds
	@IntoMap
	@FragmentKey(PostListFragment.class)
	public abstract FragmentComponentBuilder postListFragmentComponentBuilder(PostListFragmentComponent.Builder impl);
}
