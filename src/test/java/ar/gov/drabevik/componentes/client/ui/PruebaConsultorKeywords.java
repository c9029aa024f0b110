/*
 * Drives a ConsultorKeywords through its DOM the way a user would. Buttons are found by their
 * exact text, and dialogs by caption among the visible direct children of RootPanel. Before each
 * test, gwtSetUp sets the sample login cookies and attaches a new consultor.
 */
package ar.gov.drabevik.componentes.client.ui;

import ar.gov.drabevik.gwt.client.ui.MensajeDialog;

import com.google.gwt.dom.client.ButtonElement;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.OptionElement;
import com.google.gwt.dom.client.TextAreaElement;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Selector de keywords en el navegador: el usuario escribe, elige la sugerencia y quita lo elegido.
 */
public class PruebaConsultorKeywords extends GWTTestCase
{
	private ConsultorKeywords consultor;

	public String getModuleName()
	{
		return "ar.gov.drabevik.componentes.ComponentesPrueba";
	}

	protected void gwtSetUp()
	{
		PruebaDialogos.ingresar();
		consultor = new ConsultorKeywords();
		RootPanel.get().add(consultor);
	}

	private static void pulsar(Element dentro_de, String texto)
	{
		// Clicks the first button in the subtree whose text equals texto exactly, and fails the
		// test when there is none.
		for (int i = 0; i < dentro_de.getElementsByTagName("button").getLength(); i++)
		{
			ButtonElement boton = dentro_de.getElementsByTagName("button").getItem(i).cast();
			if (boton.getInnerText().equals(texto))
			{
				boton.click();
				return;
			}
		}
		fail("No hay botón " + texto);
	}

	private static DialogBox dialogo_visible(String titulo)
	{
		// Only direct children of RootPanel are checked; it returns null when no showing DialogBox
		// has that caption.
		for (Widget w : RootPanel.get())
		{
			if (w instanceof DialogBox && ((DialogBox) w).isShowing() && ((DialogBox) w).getText().equals(titulo))
				return (DialogBox) w;
		}
		return null;
	}

	public void testSugerenciaElegidaYQuitar()
	{
		TextAreaElement fuente = consultor.getElement().getElementsByTagName("textarea").getItem(0).cast();
		// Keywords are typed as one comma-separated text.
		fuente.setValue("computadra,red");
		pulsar(consultor.getElement(), "Agregar...");
		delayTestFinish(20000);
		// The suggestions dialog appears after a server reply, so the timer polls every 50 ms
		// until it shows.
		new Timer()
		{
			public void run()
			{
				DialogBox sugerencias = dialogo_visible("Sugerencias");
				if (sugerencias == null)
				{
					schedule(50);
					return;
				}
				// La sugerencia viene elegida; "red" está guardada y pasa directo.
				pulsar(sugerencias.getElement(), "Aceptar");
				assertEquals(new HashSet<String>(Arrays.asList("computadora", "red")), consultor.obtener_keywords());
				Element lista = consultor.getElement().getElementsByTagName("select").getItem(0);
				// Selects both listed keywords so that Quitar removes them all.
				for (int i = 0; i < 2; i++)
					lista.getElementsByTagName("option").getItem(i).<OptionElement>cast().setSelected(true);
				pulsar(consultor.getElement(), "Quitar");
				assertTrue(consultor.obtener_keywords().isEmpty());
				finishTest();
			}
		}.schedule(50);
	}

	public void testSinTextoAvisaYNoConsulta()
	{
		// With an empty text the notice appears at once, with no server call, so this test needs
		// no timer.
		pulsar(consultor.getElement(), "Agregar...");
		DialogBox aviso = dialogo_visible("Información");
		assertTrue(aviso instanceof MensajeDialog);
		assertTrue(aviso.getElement().getInnerText().contains("Por favor escriba las keywords"));
		pulsar(aviso.getElement(), "OK");
		// OK must close the notice.
		assertNull(dialogo_visible("Información"));
	}
}
