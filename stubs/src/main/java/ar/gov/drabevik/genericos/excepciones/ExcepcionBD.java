// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.excepciones;

public class ExcepcionBD extends Exception
{
	private static final long serialVersionUID = 1L;

	public ExcepcionBD(String mensaje)
	{
		super(mensaje);
	}

	public ExcepcionBD(Exception causa)
	{
		super(causa.getMessage(), causa);
	}
}
