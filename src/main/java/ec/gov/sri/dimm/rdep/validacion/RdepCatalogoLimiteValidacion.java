/*
 * Loads the limits document into a list of limite rows through a JAXB context that is built once,
 * at class initialisation.
 */
package ec.gov.sri.dimm.rdep.validacion;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Catálogo catalogos/limiteValidacion.xml: límites de gastos personales y exoneraciones por años.
 */
@XmlRootElement(name = "limites")
public class RdepCatalogoLimiteValidacion {

	/**
	 * Starts as an empty list, which is what remains when the document has no limite elements.
	 */
	@XmlElement(name = "limite")
	private List<RdepCatalogoItemLimiteValidacion> items = new ArrayList<RdepCatalogoItemLimiteValidacion>();

	private static final JAXBContext CONTEXT;
	static {
		try {
			CONTEXT = JAXBContext.newInstance(RdepCatalogoLimiteValidacion.class);
		} catch (JAXBException e) {
			throw new Error(e);
		}
	}

	public static RdepCatalogoLimiteValidacion load(InputStream is) throws JAXBException {
		Unmarshaller u = CONTEXT.createUnmarshaller();
		// A root element other than limites makes unmarshal throw JAXBException instead of
		// returning an object of the wrong type.
		return (RdepCatalogoLimiteValidacion) u.unmarshal(is);
	}

	public List<RdepCatalogoItemLimiteValidacion> getItems() {
		return this.items;
	}
}
