package ar.gov.drabevik.componentes;

import ar.gov.drabevik.componentes.client.rpc.PruebaCallbacks;
import ar.gov.drabevik.componentes.client.ui.PruebaConsultorKeywords;
import ar.gov.drabevik.componentes.client.ui.PruebaDialogos;
import ar.gov.drabevik.componentes.client.ui.PruebaWidgetHistorial;

import com.google.gwt.junit.tools.GWTTestSuite;

import junit.framework.Test;

/**
 * Las pruebas de cliente juntas, para que el módulo de prueba se compile una sola vez.
 */
public class PruebasCliente extends GWTTestSuite
{
	public static Test suite()
	{
		GWTTestSuite suite = new GWTTestSuite("Pruebas de cliente");
		suite.addTestSuite(PruebaWidgetHistorial.class);
		suite.addTestSuite(PruebaDialogos.class);
		suite.addTestSuite(PruebaConsultorKeywords.class);
		suite.addTestSuite(PruebaCallbacks.class);
		return suite;
	}
}
