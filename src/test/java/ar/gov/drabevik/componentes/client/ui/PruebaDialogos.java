/*
 * Browser tests of the search dialogs. Each test builds dialogs against a target field, waits
 * until every dialog has a reply or an error, then checks the listed rows and what Aceptar writes.
 * gwtSetUp sets the sample login cookies that the server reads.
 */
package ar.gov.drabevik.componentes.client.ui;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TextBox;

/**
 * Diálogos de búsqueda en el navegador: cada uno consulta su servlet y llena el campo.
 */
public class PruebaDialogos extends GWTTestCase
{
	public String getModuleName()
	{
		return "ar.gov.drabevik.componentes.ComponentesPrueba";
	}

	/**
	 * Las cookies que deja el ingreso de un usuario de muestra.
	 */
	static void ingresar()
	{
		// Cookies of a sample user; the tests only need them to be present.
		Cookies.setCookie("login", "jperez");
		Cookies.setCookie("fecha", "1765000000000");
		Cookies.setCookie("duracion", "60");
	}

	protected void gwtSetUp()
	{
		ingresar();
	}

	/**
	 * Corre control cuando todos los diálogos recibieron su respuesta o su error.
	 */
	private void al_responder(final Runnable control, final FindMatchesDialog... dialogos)
	{
		// A dialog counts as answered once its comment text or its result label is not empty;
		// control runs only after every dialog passed is answered, polling every 50 ms.
		delayTestFinish(20000);
		new Timer()
		{
			public void run()
			{
				for (FindMatchesDialog dialogo : dialogos)
				{
					if (dialogo.comentario.getText().isEmpty() && dialogo.resultadoLabel.getHTML().isEmpty())
					{
						schedule(50);
						return;
					}
				}
				control.run();
				finishTest();
			}
		}.schedule(50);
	}

	private static TextBox campo()
	{
		TextBox campo = new TextBox();
		RootPanel.get().add(campo);
		return campo;
	}

	public void testAreaElegidaLlenaElCampo()
	{
		final TextBox campo = campo();
		// The pattern "si0" must yield a single row, and Aceptar must write "Sistemas" into the
		// field and close the dialog.
		final ListadoAreasDialog dialogo = new ListadoAreasDialog(new String[] { "si0" }, campo, "Áreas", true);
		al_responder(new Runnable()
		{
			public void run()
			{
				assertTrue(dialogo.isShowing());
				assertEquals(1, dialogo.matches.getItemCount());
				dialogo.aceptarButton.click();
				assertEquals("Sistemas", campo.getText());
				assertFalse(dialogo.isShowing());
			}
		}, dialogo);
	}

	public void testListadosMultiplesLlenanElCampoConElValorDeLaFila()
	{
		final TextBox descr = campo(), stock = campo(), usuario = campo();
		// With the last argument false, the row text and the value written differ: "Recursos
		// Humanos - Personal" is listed, but only "Recursos Humanos" reaches the field.
		final FindMatchesDialog[] dialogos = {
				new ListadoAreasDescrDialog(new String[] { "personal" }, descr, "Áreas", false),
				new ListadoUbicacionesStockDialog(new String[] { "rural" }, stock, "Edificios", false),
				new ListadoUsuariosDialog(new String[] { "gómez" }, usuario, "Usuarios", false) };
		al_responder(new Runnable()
		{
			public void run()
			{
				assertEquals("Recursos Humanos - Personal", dialogos[0].matches.getItemText(0));
				assertEquals("Galpón Rural - Ruta 3 km 40 - AGRI", dialogos[1].matches.getItemText(0));
				assertEquals("María Gómez - mgomez", dialogos[2].matches.getItemText(0));
				// Son modales: se muestran de a uno.
				for (FindMatchesDialog dialogo : dialogos)
				{
					// Each dialog is shown and accepted in turn, so only one modal dialog is open
					// at a time.
					dialogo.show();
					dialogo.aceptarButton.click();
				}
				assertEquals("Recursos Humanos", descr.getText());
				assertEquals("Galpón Rural - AGRI", stock.getText());
				assertEquals("mgomez", usuario.getText());
			}
		}, dialogos);
	}

	public void testSinCoincidenciasQuedaSoloAceptarYElCampoNoCambia()
	{
		final Label etiqueta = new Label("antes");
		// A Label also works as target; with no matches it must keep "antes".
		final ListadoUbicacionesDialog dialogo = new ListadoUbicacionesDialog(new String[] { "inexistente" }, etiqueta,
				"Ubicaciones", true);
		al_responder(new Runnable()
		{
			public void run()
			{
				assertTrue(dialogo.comentario.getText().startsWith("No se encontraron"));
				assertFalse(dialogo.matches.isVisible());
				assertFalse(dialogo.cancelarButton.isVisible());
				dialogo.aceptarButton.click();
				assertFalse(dialogo.isShowing());
				assertEquals("antes", etiqueta.getText());
			}
		}, dialogo);
	}

	public void testConsultaRechazadaMuestraSuMensajeEnElDialogo()
	{
		// Quien no es usuario, con un login que trae marcas: el mensaje se muestra tal cual, como texto.
		Cookies.setUriEncode(false);
		Cookies.setCookie("login", "<i>ana</i>");
		Cookies.setUriEncode(true);
		final ListadoUsuariosDialog dialogo = new ListadoUsuariosDialog(new String[] { "a" }, campo(), "Usuarios", true);
		al_responder(new Runnable()
		{
			public void run()
			{
				assertTrue(dialogo.isShowing());
				// getText returns the tags literally, which shows the message was set as text and
				// not parsed as HTML.
				assertEquals("No existe el usuario con login <i>ana</i>", dialogo.resultadoLabel.getText());
				dialogo.hide();
			}
		}, dialogo);
	}
}
