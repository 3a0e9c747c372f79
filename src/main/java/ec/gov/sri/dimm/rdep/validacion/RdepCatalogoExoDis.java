/*
 * Loads the disability exemption document into a list of rows; one JAXB context, built when the
 * class initialises, serves every call to load.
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
 * Catálogo catalogos/exoneracionDiscapacitados.xml: porcentaje de la exoneración por grado de discapacidad.
 */
@XmlRootElement(name = "exoneraciones")
public class RdepCatalogoExoDis {

	@XmlElement(name = "exoneracion")
	private List<RdepCatalogoItemExoDis> items = new ArrayList<RdepCatalogoItemExoDis>();

	private static final JAXBContext CONTEXT;
	static {
		try {
			CONTEXT = JAXBContext.newInstance(RdepCatalogoExoDis.class);
		} catch (JAXBException e) {
			// If the context cannot be built, the Error aborts class initialisation and any later
			// reference to the class fails.
			throw new Error(e);
		}
	}

	public static RdepCatalogoExoDis load(InputStream is) throws JAXBException {
		Unmarshaller u = CONTEXT.createUnmarshaller();
		return (RdepCatalogoExoDis) u.unmarshal(is);
	}

	/**
	 * Returns the live list, so changes made by a caller alter the loaded catalogue.
	 */
	public List<RdepCatalogoItemExoDis> getItems() {
		return this.items;
	}
}
