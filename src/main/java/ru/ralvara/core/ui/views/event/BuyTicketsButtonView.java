/*
 * Shows an event's ticket controls: a buy button and a price button, both bound to one click
 * callback. The constructor inflates the binding and attaches its views to this layout, so
 * bindEvent can then set text, alignment, spacing, click handling and the enabled state from the
 * event's price range. A minimum price of -1.0 marks an event with no price.
 */
package ru.ralvara.core.ui.views.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import ah.Function0;

import bh.DefaultConstructorMarker;
import bh.Intrinsics;
import bh.Reflection;

import dm.BuyTicketsButtonBinding;

import en.Formats;

import ih.KClass;

import ru.ralvara.core.domain.event.EventDetailsDTO;

import vl.R;

import ym.BindingInflater;

public final class BuyTicketsButtonView extends ConstraintLayout {

	public static final Companion Companion = new Companion(null);
	public final BuyTicketsButtonBinding binding;

	public BuyTicketsButtonView(final Context context, AttributeSet attrs) {
		// Mask 4 replaces defStyleAttr with 0; bit 2 is clear, so attrs is passed through.
		this(context, attrs, 0, 4, null);
	}

	// Applies default arguments for the parameters selected by the mask
	public BuyTicketsButtonView(final Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
		this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
	}

	public BuyTicketsButtonView(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		KClass<? extends Object> clazz = Reflection.getOrCreateKotlinClass(
			BuyTicketsButtonBinding.class
		);
		LayoutInflater from = LayoutInflater.from(context);
		Intrinsics.checkNotNullExpressionValue(from, "from(...)");

		// Passing true attaches the inflated views to this layout, so the binding's buttons are
		// its children.
		this.binding = (BuyTicketsButtonBinding) BindingInflater.inflate(
			clazz, from, this, true
		);
	}

	public final void bindEvent(final EventDetailsDTO event, final Function0<? extends Object> onClick) {
		Intrinsics.checkNotNullParameter(event, "event");
		Intrinsics.checkNotNullParameter(onClick, "onClick");

		// Letter spacing is in ems, so dividing by the text size in pixels fixes the gap near 0.25
		// px: for example, 50 px text gives 0.005 em, and 0.005 × 50 = 0.25 px. The price button
		// reuses the buy button's ratio.
		double textSizeRatio = 0.25 / binding.buyButton.getTextSize();
		binding.buyButton.setLetterSpacing((float) textSizeRatio);
		binding.priceButton.setLetterSpacing((float) textSizeRatio);

		// In this branch the price button's text is left untouched and keeps its earlier value.
		if (event.getPriceRange().getMin() == -1.0) {
			binding.buyButton.setText(getContext().getText(R.string.no_price_title));
			binding.buyButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		} else {
			binding.buyButton.setText(getContext().getText(R.string.buy_tickets_title));
			binding.buyButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
			// An announced event shows the announce label instead of the formatted minimum price.
			binding.priceButton.setText(event.getAnnounce() ?
				getContext().getString(R.string.announce_label) :
				getContext().getString(R.string.price_from_format, Formats.INSTANCE.priceFormat().format(event.getPriceRange().getMin()))
			);
		}

		binding.buyButton.setOnClickListener(view -> onClick.invoke());
		binding.priceButton.setOnClickListener(view -> onClick.invoke());
		// Listeners are set in both cases, but with no price (-1.0) both buttons are disabled.
		binding.buyButton.setEnabled(event.getPriceRange().getMin() != -1.0);
		binding.priceButton.setEnabled(event.getPriceRange().getMin() != -1.0);
	}

	public static final class Companion {

		public Companion() {}

		public /*synthetic*/ Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}
}
