package ar.gov.drabevik.ejemplo.client;

import ar.gov.drabevik.componentes.client.datos.DatosItemHistorial;
import ar.gov.drabevik.componentes.client.ui.WidgetHistorial;

import java.util.List;

/**
 * El historial de un caso, donde los ítems nuevos se muestran arriba con su línea final.
 */
public class WidgetHistorialEjemplo extends WidgetHistorial
{
	public WidgetHistorialEjemplo(List<DatosItemHistorial> items)
	{
		super(items, true);
	}

	public void agregar_item_caso(DatosItemHistorial datos)
	{
		lista_items.insert(new WidgetItemHistorialCasoSoporte(datos), 0);
		es_vacio = false;
	}
}
