/*
 * Browser tests of WidgetHistorial: items passed oldest first are shown newest first, added items
 * go on top, the widget stops being empty, and a support-case row ends with its trailer. Rows are
 * checked through the inner text of the widget's list.
 */
package ar.gov.drabevik.componentes.client.ui;

import ar.gov.drabevik.componentes.client.datos.DatosItemHistorial;

import com.google.gwt.junit.client.GWTTestCase;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Historial en el navegador: los ítems, del más nuevo al más viejo, y la línea final del caso.
 */
public class PruebaWidgetHistorial extends GWTTestCase
{
	public String getModuleName()
	{
		return "ar.gov.drabevik.componentes.ComponentesPrueba";
	}

	/**
	 * Builds an item with author "jperez"; no object id is set.
	 */
	private static DatosItemHistorial item(String fecha, String mensaje, String trailer)
	{
		DatosItemHistorial item = new DatosItemHistorial();
		item.cambiar_fecha(fecha);
		item.cambiar_autor("jperez");
		item.cambiar_mensaje(mensaje);
		item.cambiar_trailer(trailer);
		return item;
	}

	private static String texto(WidgetHistorial widget, int i)
	{
		// Inner text of the row at index i, where 0 is the top row.
		return widget.lista_items.getWidget(i).getElement().getInnerText();
	}

	public void testItemsDelMasNuevoAlMasViejo()
	{
		// The items are given oldest first, yet index 0 must show the 02/12 item and index 1 the
		// older one.
		WidgetHistorial widget = new WidgetHistorial(new ArrayList<DatosItemHistorial>(Arrays.asList(
				item("01/12/2026", "uno", null), item("02/12/2026", "dos", null))), true);
		assertTrue(texto(widget, 0).contains("El día 02/12/2026 el usuario jperez escribió: "));
		assertTrue(texto(widget, 1).contains("uno"));
		// An item added later goes to the top, above the two earlier ones.
		widget.agregar_items(new ArrayList<DatosItemHistorial>(Arrays.asList(item("03/12/2026", "tres", null))));
		assertTrue(texto(widget, 0).contains("tres"));
		assertFalse(widget.es_vacio());
	}

	public void testAgregarItemDejaDeSerVacio()
	{
		WidgetHistorial widget = new WidgetHistorial(new ArrayList<DatosItemHistorial>(), false);
		assertTrue(widget.es_vacio());
		widget.agregar_item(item("04/12/2026", "cuatro", null));
		assertFalse(widget.es_vacio());
		assertTrue(texto(widget, 0).contains("cuatro"));
	}

	public void testLineaFinalDelCasoDeSoporte()
	{
		WidgetHistorial widget = new WidgetHistorial();
		// WidgetItemHistorialCasoSoporte is an inner class, so it needs an enclosing
		// WidgetHistorial instance.
		String con_trailer = widget.new WidgetItemHistorialCasoSoporte(item("05/12/2026", "cinco", "Estado: cerrado"))
				.getElement().getInnerText();
		assertTrue(con_trailer.endsWith("Estado: cerrado"));
		// With an empty trailer, the row must end with the message itself.
		String sin_trailer = widget.new WidgetItemHistorialCasoSoporte(item("05/12/2026", "cinco", ""))
				.getElement().getInnerText();
		assertTrue(sin_trailer.endsWith("cinco"));
	}
}
