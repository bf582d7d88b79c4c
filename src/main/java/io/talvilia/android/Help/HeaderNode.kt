/*
 * A help section heading that also records whether it is shown expanded.
 */
package io.talvilia.android.Help

class HeaderNode(label: String, private val expanded: Boolean = true, isVisible: Boolean = true) :
		HelpItem(label, visible = isVisible)
{

	//region Public
	fun isExpanded(): Boolean
	{
		// When true, HelpAdapter gives the header 10 dp of top padding; when false, none.
		return expanded
	}
	//endregion
}
