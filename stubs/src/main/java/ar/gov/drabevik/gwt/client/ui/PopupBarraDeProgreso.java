// Stand-in de la biblioteca gwt del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.gwt.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * Diálogo con título, una barra al porcentaje dado y un mensaje. Un error se muestra en lugar del
 * mensaje, con un botón que cierra el diálogo.
 */
public class PopupBarraDeProgreso extends DialogBox
{
	private final SimplePanel barra = new SimplePanel();
	private final Label mensaje = new Label();
	private final Button cerrar = new Button("Cerrar");

	public PopupBarraDeProgreso(String titulo, String mensaje)
	{
		super(false, true);
		setText(titulo);
		this.mensaje.setText(mensaje);

		FlowPanel fondo = new FlowPanel();
		fondo.setStyleName("FondoBarraDeProgreso");
		fondo.setWidth("300px");
		fondo.getElement().getStyle().setProperty("border", "1px solid #888");
		barra.setStyleName("BarraDeProgreso");
		barra.setHeight("16px");
		barra.getElement().getStyle().setProperty("background", "#4a8");
		fondo.add(barra);

		cerrar.setVisible(false);
		cerrar.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				hide();
			}
		});

		VerticalPanel panel = new VerticalPanel();
		panel.setSpacing(8);
		panel.add(fondo);
		panel.add(this.mensaje);
		panel.add(cerrar);
		setWidget(panel);
		actualizar_progreso(0, mensaje);
	}

	public void open()
	{
		center();
	}

	public void actualizar_progreso(Integer progreso, String mensaje)
	{
		barra.setWidth(progreso + "%");
		barra.setTitle(progreso + "%");
		this.mensaje.setText(mensaje);
	}

	public void informar_error(String error)
	{
		mensaje.setText(error);
		mensaje.addStyleName("ErrorBarraDeProgreso");
		cerrar.setVisible(true);
	}
}
