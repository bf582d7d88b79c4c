package io.talvilia.android.Help;

import android.view.View;

/**
 * The index is fixed at construction and passed unchanged to handleItemClick on every click.
 */
public final class NoRecoCategoryIndexClickListener implements View.OnClickListener {
  public final HelpSearchAdapter category;

  public final int index;

  public NoRecoCategoryIndexClickListener(HelpSearchAdapter category, int index) {
    this.category = category;
    this.index = index;
  }

  @Override
  public final void onClick(View it) {
    HelpSearchAdapter.handleItemClick(category, index, it);}
}
