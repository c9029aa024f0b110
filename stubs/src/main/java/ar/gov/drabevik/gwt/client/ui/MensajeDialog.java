// Stand-in de la biblioteca gwt del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.gwt.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * Diálogo modal con un mensaje y un botón OK que lo cierra. El ícono decide título y estilo.
 */
public class MensajeDialog extends DialogBox
{
	public static final int ICON_INFO = 0;
	public static final int ICON_ERROR = 1;

	public MensajeDialog(int icono, String mensaje)
	{
		super(false, true);
		setText(icono == ICON_ERROR ? "Error" : "Información");
		addStyleName(icono == ICON_ERROR ? "MensajeError" : "MensajeInfo");

		Button ok = new Button("OK", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				hide();
			}
		});
		VerticalPanel panel = new VerticalPanel();
		panel.setSpacing(8);
		panel.add(new Label(mensaje));
		panel.add(ok);
		setWidget(panel);
		setGlassEnabled(true);
	}

	@Override
	public void show()
	{
		super.show();
		center();
	}
}
