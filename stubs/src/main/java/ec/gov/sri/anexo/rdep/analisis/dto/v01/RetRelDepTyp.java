/* Stand-in for SRI's annex-analysis library: a JAXB DTO of the RDEP annex (dto.v01). */
package ec.gov.sri.anexo.rdep.analisis.dto.v01;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Lista de retenciones del anexo (elemento {@code <retRelDep>}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "retRelDepTyp", propOrder = {"datRetRelDep"})
public class RetRelDepTyp {

	protected List<DatRetRelDepTyp> datRetRelDep;

	public List<DatRetRelDepTyp> getDatRetRelDep() {
		if (datRetRelDep == null) {
			datRetRelDep = new ArrayList<DatRetRelDepTyp>();
		}
		return datRetRelDep;
	}
}
