/* Stand-in for the host platform: the look-and-feel service, plain SWT widgets behind the look-and-feel interfaces. */
package com.evnevan.host;

import com.evnevan.lookandfeel.IButton;
import com.evnevan.lookandfeel.IDropdownList;
import com.evnevan.lookandfeel.ILabel;
import com.evnevan.lookandfeel.IListEntry;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.lookandfeel.ITabbedFolder;
import com.evnevan.lookandfeel.IText;
import com.evnevan.lookandfeel.dialog.MessageDialog;
import com.evnevan.lookandfeel.layout.LayoutFactory;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;

final class LookAndFeelManager implements ILookAndFeelManager {

	/** Background of an empty mandatory field. */
	private static final Color MANDATORY_EMPTY = new Color(255, 200, 200);

	private final LayoutFactory layoutFactory = new LayoutFactory();

	public Composite createComposite(final Composite parent) {
		return new Composite(parent, SWT.NONE);
	}

	public Composite createBorderedComposite(final Composite parent) {
		return new Composite(parent, SWT.BORDER);
	}

	public Composite createScrolledComposite(final Composite parent, final boolean horizontal, final boolean vertical) {
		final ScrolledComposite scrolled = new ScrolledComposite(parent,
				(horizontal ? SWT.H_SCROLL : SWT.NONE) | (vertical ? SWT.V_SCROLL : SWT.NONE));
		final Composite content = new Composite(scrolled, SWT.NONE);
		scrolled.setContent(content);
		scrolled.setExpandHorizontal(true);
		scrolled.setExpandVertical(true);
		scrolled.addListener(SWT.Resize, event -> scrolled.setMinSize(
				content.computeSize(horizontal ? SWT.DEFAULT : scrolled.getClientArea().width, SWT.DEFAULT)));
		return content;
	}

	public ITabbedFolder createTabFolder(final Composite parent) {
		final TabFolder folder = new TabFolder(parent, SWT.NONE);
		return new ITabbedFolder() {
			public void finished() {
				folder.setSelection(0);
				parent.layout(true, true);
			}

			public TabFolder getNativeWidget() {
				return folder;
			}

			public int getSelectionIndex() {
				return folder.getSelectionIndex();
			}
		};
	}

	public ILabel createLabel(final Composite parent, final String text) {
		final Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		return wrap(label);
	}

	public ILabel createLabel(final Composite parent, final Image image) {
		final Label label = new Label(parent, SWT.NONE);
		label.setImage(image);
		return wrap(label);
	}

	public ILabel createTitle(final Composite parent, final String text) {
		final Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		label.setFont(JFaceResources.getBannerFont());
		return wrap(label);
	}

	private static ILabel wrap(final Label label) {
		return new ILabel() {
			public void setLayoutData(final Object layoutData) {
				label.setLayoutData(layoutData);
			}

			public void setVisible(final boolean visible) {
				label.setVisible(visible);
			}
		};
	}

	public IText createText(final Composite parent, final String text) {
		return new TextField(new Text(parent, SWT.BORDER), text);
	}

	public IText createPasswordText(final Composite parent, final String text) {
		return new TextField(new Text(parent, SWT.BORDER | SWT.PASSWORD), text);
	}

	public IButton createRadioButton(final Composite parent, final String text) {
		return button(parent, text, SWT.RADIO);
	}

	public IButton createCheckboxButton(final Composite parent, final String text) {
		return button(parent, text, SWT.CHECK);
	}

	private static IButton button(final Composite parent, final String text, final int style) {
		final Button button = new Button(parent, style);
		button.setText(text);
		return new IButton() {
			public boolean getSelection() {
				return button.getSelection();
			}

			public void setSelection(final boolean selected) {
				button.setSelection(selected);
			}

			public void addSelectionListener(final SelectionListener listener) {
				button.addSelectionListener(listener);
			}
		};
	}

	public IDropdownList createCombo(final Composite parent) {
		final Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		return new IDropdownList() {
			public void setItems(final String[] items) {
				combo.setItems(items);
			}

			public void setEnabled(final boolean enabled) {
				combo.setEnabled(enabled);
			}

			/** Selects the item with this text; no item when there is none. */
			public void setText(final String text) {
				final int index = combo.indexOf(text);
				if (index < 0) {
					combo.deselectAll();
				} else {
					combo.select(index);
				}
			}

			public IListEntry getSelection() {
				final int index = combo.getSelectionIndex();
				if (index < 0) {
					return null;
				}
				final String text = combo.getItem(index);
				return () -> text;
			}
		};
	}

	public void updateText(final IText text, final boolean mandatory, final boolean empty, final boolean readOnly) {
		((TextField) text).text.setBackground(empty ? MANDATORY_EMPTY : null);
	}

	public Image loadImage(final String bundleId, final String path) {
		return ImageDescriptor.createFromURL(FileLocator.find(Platform.getBundle(bundleId), new Path(path), null))
				.createImage();
	}

	public LayoutFactory getLayoutFactory() {
		return layoutFactory;
	}

	public MessageDialog createMessageDialog(final String title, final String text) {
		return new MessageDialog(title, text);
	}

	private static final class TextField implements IText {

		private final Text text;

		TextField(final Text text, final String initial) {
			this.text = text;
			text.setText(initial == null ? "" : initial);
		}

		public String getText() {
			return text.getText();
		}

		public void setText(final String value) {
			text.setText(value);
		}

		public void setTextLimit(final int limit) {
			text.setTextLimit(limit);
		}

		public void setEnabled(final boolean enabled) {
			text.setEnabled(enabled);
		}

		public void setLayoutData(final Object layoutData) {
			text.setLayoutData(layoutData);
		}
	}
}
