/*
 * Holds the five views of one tutorial popup so they can be styled and later removed together. The
 * constructor stacks the panel's contents, and CloseBundle detaches every held view from its
 * parent.
 */
package Control;

import android.view.ViewManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ButtonBundle
{
    TextView Title;
    TextView Text;
    ImageView Image;
    Button Btn;
    ImageView Overlay;
    /**
     * Each content view gets its own Z, rising from title to button, so the button draws on top
     * wherever they overlap.
     */
    ButtonBundle(ImageView Overlay, TextView TheTitle, TextView TheText, ImageView TheImage, Button TheButton)
    {
        Title = TheTitle;
        Text = TheText;
        Image = TheImage;
        Btn = TheButton;
        this.Overlay = Overlay;
        Title.setZ(10);
        Text.setZ(11);
        Image.setZ(12);
        Btn.setZ(13);

    }

    /**
     * Call once, while every view is still attached; a detached view has no parent to cast.
     */
    void CloseBundle()
    {
        ((ViewManager)Text.getParent()).removeView(Text);
        ((ViewManager)Title.getParent()).removeView(Title);
        ((ViewManager)Image.getParent()).removeView(Image);
        ((ViewManager)Btn.getParent()).removeView(Btn);
        ((ViewManager)Overlay.getParent()).removeView(Overlay);

    }
}
