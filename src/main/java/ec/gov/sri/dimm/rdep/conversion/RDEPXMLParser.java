/*
 * Reads an RDEP withholding XML file with a StAX cursor in two phases. analizarCabecera first
 * consumes events until the employer header has been read. Repeated calls to obtenerDetallesRDEP
 * then pull batches of retention records from wherever the cursor stopped. The reader and its
 * input stream are shared fields, so each call resumes from the previous position, the calls must
 * come in that order, and terminarAnalisis closes both at the end. Elements are recognised by
 * local name only, not by order or nesting, and tieneMasDetalles turns false once a closing
 * retRelDep or rdep is seen.
 */
package ec.gov.sri.dimm.rdep.conversion;

import com.google.common.base.Optional;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.BenGalpgType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ConvImposTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatEmpTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.EnfcatastroType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.EnteSegSocialType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdDiscapTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdRetTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipoEmpleadorType;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.excepcion.ExcepcionParseoDatosRDEP;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlFormulario;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlRetenciones;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Analiza los datos de RDEP y realiza validaciones mínimas necesarias para conversión de XML,
 * valida nombre de etiquetas en XML, pero no el orden o secuencia de las mismas
 */
public class RDEPXMLParser {

  /**
   * Variable que permite parsear el XML con una vista STAX es decir de cursor, esto nos ayuda a
   * procesar XML de gran tamaño, ya que esta API no nos construye todo el árbol de objetos.
   */
  private XMLStreamReader parser;

  /**
   * Archivo leído por el parser; XMLStreamReader.close no lo cierra.
   */
  private FileInputStream archivo;

  /**
   * Variable para controlar iteración en el fin de Fichero, se inicializa en true, ya que si tiene
   * más detalles.
   */
  private boolean tieneMasDetalles = true;

  /**
   * Variable para control del momento en el que se termine de cargar los datos de la cabecera.
   */
  private boolean cabeceraAnalizada = false;

  /**
   * Identificación (idRet) del último registro de retención leído.
   */
  private String idUltimoRegistro;

  /**
   * Crea el parser STAX sobre el archivo XML indicado.
   * 
   * @param archivoXML
   */
  public RDEPXMLParser(File archivoXML) {
    // DTD processing and external entity resolution are both switched off before the reader is
    // created, so declarations inside the file are not processed.
    try {
      /* Obtenemos el Factory para XML */
      XMLInputFactory inputFactory = XMLInputFactory.newInstance();
      /* Sin DTD ni entidades externas */
      inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
      inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);

      /* Se crea el parser STAX para leer el XML con el cursor */
      this.archivo = new FileInputStream(archivoXML);
      this.parser =
          inputFactory.createXMLStreamReader(this.archivo);

    } catch (XMLStreamException e) {
      // createXMLStreamReader failed after the stream was opened, so no reader owns the stream and
      // it is closed here. A failure while closing is ignored so that the original
      // XMLStreamException is the one wrapped and thrown.
      try {
        this.archivo.close();
      } catch (IOException ex) {
        // se informa el error del parser
      }
      throw new IllegalStateException(
          "Error al inicializar el mecanismo de validacion de ATS con un nombre de archivo", e);
    } catch (FileNotFoundException e) {
      // The file could not be opened, so there is nothing to close yet.
      throw new IllegalStateException(
          "No se puede inicializar el mecanismo de validacion de ATS con un nombre de archivo", e);
    } catch (FactoryConfigurationError e) {
      // FactoryConfigurationError is an Error rather than an Exception; it is caught here so every
      // setup failure reaches the caller as an IllegalStateException.
      throw new IllegalStateException(
          "Imposible inicializar el mecanismo de validacion de ATS con un nombre de archivo", e);
    }
  }

  /**
   * Método para inicializar los datos de la cabecera.
   */
  public Optional<RdepXmlFormulario> analizarCabecera() {
    /*
     * Objeto para contendrá la cabecera especificada en el tRecRetRelDep de datos de la empresa
     */
    final RdepXmlFormulario rdepXmlFormulario = new RdepXmlFormulario();
    // The loop ends as soon as cabeceraAnalizada is set or the document runs out. Because the flag
    // is a field, a second call does not move the cursor and returns a formulario with no values
    // set.
    String etiqueta;
    int eventCode;
    try {
      /*
       * Ciclo para identificar la cabecera(datos de la empresa) y colocar en el objeto
       * RdepXmlFormulario
       */
      while (!cabeceraAnalizada && this.parser.hasNext()) {
        eventCode = this.parser.next();
        switch (eventCode) {
          case XMLStreamReader.START_ELEMENT:
            // Only START_ELEMENT events are examined. getElementText reads the element's text and
            // leaves the cursor on its END_ELEMENT, so the next loop pass continues after it.
            etiqueta = parser.getLocalName();
            if (etiqueta.equals("numRuc")) {
              rdepXmlFormulario.setNumRuc(parser.getElementText());
            } else if (etiqueta.equals("anio")) {
              // A non-numeric anio makes Integer.parseInt throw NumberFormatException, which is
              // not caught here and reaches the caller.
              rdepXmlFormulario.setAnio(Integer.parseInt(parser.getElementText()));
              final Normativa normativa = new Normativa(rdepXmlFormulario.getAnio());
              // When Normativa reports the period as not in force, the header ends right after
              // anio and tipoEmpleador and enteSegSocial are not read; otherwise reading continues
              // until enteSegSocial.
              if (!normativa.isAnexoEnPeriodoDeVigenciaMayores2023()) {
                this.cabeceraAnalizada = true;
              }
            } else if (etiqueta.equals("tipoEmpleador")) {
              rdepXmlFormulario
                  .setTipoEmpleador(TipoEmpleadorType.fromValue(parser.getElementText().trim()));
            } else if (etiqueta.equals("enteSegSocial")) {
              rdepXmlFormulario
                  .setEnteSegSocial(EnteSegSocialType.fromValue(parser.getElementText().trim()));
              // enteSegSocial is the last header element read, and stopping here leaves the cursor
              // just after it for obtenerDetallesRDEP.
              this.cabeceraAnalizada = true;
            }

            break;
        }
      }
    } catch (final XMLStreamException e) {
      // A stream error produces absent instead of an exception, and any values already read are
      // discarded.
      return Optional.absent();
    }

    return Optional.of(rdepXmlFormulario);
  }

  /**
   * Método para obtener los detalles por lotes, es decir separar en X cantidad de detalles.
   * 
   * @param tamanioLote
   * 
   * @throws IOException
   * @throws XMLStreamException
   */

  public List<RdepXmlRetenciones> obtenerDetallesRDEP(int tamanioLote)
      throws XMLStreamException, IOException {
    // Receives at most tamanioLote completed records. A tamanioLote of zero or less returns an
    // empty list without moving the cursor.
    final List<RdepXmlRetenciones> retenciones = new ArrayList<>();

    // These objects are local to the call. The loop condition is tested after each event, so the
    // batch always ends right after a closing datRetRelDep. With tamanioLote 2, the second closing
    // tag raises the count to 2, the loop stops on that tag, and the next call starts with the
    // following event.
    RdepXmlRetenciones retencion = null;
    DatEmpTyp empleado = null;
    ContribucionType contribucion = null;
    String etiqueta, id = null;
    int detallesProcesados = 0, eventCode;

    /*
     * Iteramos el XML para procesar los detalles, que con la cantidad que está definida realizar
     * iteración mientras se procesa hasta el tamaño del lote
     */
    while (detallesProcesados < tamanioLote && tieneMasDetalles && this.parser.hasNext()) {
      eventCode = this.parser.next();
      switch (eventCode) {
        case XMLStreamReader.START_ELEMENT:
          etiqueta = parser.getLocalName();
          if (etiqueta.equals("retRelDep")) {
            // retRelDep carries no data, so the rest of this pass is skipped.
            continue;
          } else if (etiqueta.equals("datRetRelDep")) {
            // Each datRetRelDep starts fresh objects, so a field whose element is absent keeps the
            // DTO's default value.
            retencion = new RdepXmlRetenciones();
            empleado = new DatEmpTyp();
          }
          // The employee setters rely on datRetRelDep having been opened earlier in the same call;
          // otherwise empleado is still null.
          if (etiqueta.equals("tipIdRet")) {
            empleado.setTipIdRet(TipIdRetTyp.fromValue(parser.getElementText()));
          } else if (etiqueta.equals(Etiquetas.BENEFICIO_GALAPAGOS)) {
            empleado.setBenGalpg(BenGalpgType.fromValue(parser.getElementText().trim()));
          } else if (etiqueta.equals(Etiquetas.ENFERMEDAD_CATASTROFICA)) {
            empleado.setEnfcatastro(EnfcatastroType.fromValue(parser.getElementText().trim()));
          } else if (etiqueta.equals("numCargRebGastPers")) {
            // Cuando numCargRebGastPers viene vacío, el atributo queda en null.
            if (this.parser.getEventType() == XMLStreamReader.START_ELEMENT) {
              // The next event is read directly instead of calling getElementText. For an empty
              // element that event is END_ELEMENT, so numCargRebGastPers stays null instead of
              // failing to parse.
              eventCode = this.parser.next(); // Mover al siguiente evento

              // Verificar si el evento es un texto (es decir, si el nodo tiene un valor)
              if (eventCode == XMLStreamReader.CHARACTERS) {
                // The text is trimmed and parsed. A non-numeric value is printed to standard
                // output and the field is left unset. The END_ELEMENT that follows is reached by
                // the loop, which ignores numCargRebGastPers.
                String numeroCargasTexto = this.parser.getText().trim();
                try {
                  Integer numCargas = Integer.valueOf(numeroCargasTexto);
                  empleado.setNumCargRebGastPers(numCargas);
                } catch (NumberFormatException e) {
                  System.out.println("Error al convertir a Integer: " + e.getMessage());
                }
              }
            }
          } else if (etiqueta.equals("idRet")) {
            // idRet is copied to idUltimoRegistro as soon as it is read. If parsing later throws
            // inside this record, that value identifies the record being read.
            empleado.setIdRet(parser.getElementText());
            id = empleado.getIdRet();
            this.setIdUltimoRegistro(id);
          } else if (etiqueta.equals("apellidoTrab")) {
            empleado.setApellidoTrab(parser.getElementText());
          } else if (etiqueta.equals("nombreTrab")) {
            empleado.setNombreTrab(parser.getElementText());
          } else if (etiqueta.equals("estab")) {
            empleado.setEstab(parser.getElementText());
          } else if (etiqueta.equals("residenciaTrab")) {
            empleado.setResidenciaTrab(parser.getElementText());
          } else if (etiqueta.equals("paisResidencia")) {
            empleado.setPaisResidencia(parser.getElementText());
          } else if (etiqueta.equals("aplicaConvenio")) {
            empleado.setAplicaConvenio(ConvImposTyp.fromValue(parser.getElementText().trim()));
          } else if (etiqueta.equals("tipoTrabajDiscap")) {
            empleado.setTipoTrabajDiscap(parser.getElementText());
          } else if (etiqueta.equals("porcentajeDiscap")) {
            // An empty or non-numeric porcentajeDiscap becomes 0; for example "" or "abc" yields
            // 0.
            try {
              empleado.setPorcentajeDiscap(Integer.parseInt(parser.getElementText().trim()));
            } catch (final NumberFormatException e) {
              empleado.setPorcentajeDiscap(0);
            }
          } else if (etiqueta.equals("tipIdDiscap")) {
            empleado.setTipIdDiscap(TipIdDiscapTyp.fromValue(parser.getElementText().trim()));
          } else if (etiqueta.equals("idDiscap")) {
            empleado.setIdDiscap(parser.getElementText().trim());
          } else if (etiqueta.equals("suelSal")) {
            // suelSal and the contribution amounts pass through getBigDecimalValueFromTag and are
            // rounded to two decimals. The other amounts keep the scale written in the file.
            retencion.setSuelSal(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("sobSuelComRemu")) {
            retencion.setSobSuelComRemu(new BigDecimal(parser.getElementText().trim()));
          } else if (etiqueta.equals("partUtil")) {
            retencion.setPartUtil(new BigDecimal(parser.getElementText().trim()));
          } else if (etiqueta.equals("intGrabGen")) {
            retencion.setIntGrabGen(new BigDecimal(parser.getElementText().trim()));
          } else if (etiqueta.equals("impRentEmpl")) {
            retencion.setImpRentEmpl(new BigDecimal(parser.getElementText().trim()));
          } else if (etiqueta.equals("decimTer")) {
            retencion.setDecimTer(new BigDecimal(parser.getElementText().trim()));
          } else if (etiqueta.equals("decimCuar")) {
            retencion.setDecimCuar(new BigDecimal(parser.getElementText().trim()));
          } else if (etiqueta.equals("fondoReserva")) {
            // From fondoReserva onward the text is not trimmed, so surrounding whitespace makes
            // the BigDecimal constructor throw NumberFormatException.
            retencion.setFondoReserva(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("salarioDigno")) {
            retencion.setSalarioDigno(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("otrosIngRenGrav")) {
            retencion.setOtrosIngRenGrav(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("ingGravConEsteEmpl")) {
            retencion.setIngGravConEsteEmpl(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("sisSalNet")) {
            // sisSalNet is an integer field, so a decimal value such as "1.0" throws
            // NumberFormatException.
            retencion.setSisSalNet(Integer.parseInt(parser.getElementText()));
          } else if (etiqueta.equals("apoPerIess")) {
            retencion.setApoPerIess(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("aporPerIessConOtrosEmpls")) {
            retencion.setAporPerIessConOtrosEmpls(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("deducVivienda")) {
            retencion.setDeducVivienda(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("deducSalud")) {
            retencion.setDeducSalud(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("deducEduca")) {
            retencion.setDeducEduca(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("deducEducartcult")) {
            retencion.setDeducEducartcult(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("deducAliement")) {
            retencion.setDeducAliement(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("deducVestim")) {
            retencion.setDeducVestim(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("deducArtycult")) {
            retencion.setDeducArtycult(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("deduccionTurismo")) {
            retencion.setDeduccionTurismo(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("exoDiscap")) {
            retencion.setExoDiscap(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("exoTerEd")) {
            retencion.setExoTerEd(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("basImp")) {
            retencion.setBasImp(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("impRentCaus")) {
            retencion.setImpRentCaus(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("rebajaGastosPersonales")) {
            retencion.setRebajaGastosPersonales(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("impuestoRentaRebajaGastosPersonales")) {
            retencion.setImpuestoRentaRebajaGastosPersonales(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("valRetAsuOtrosEmpls")) {
            retencion.setValRetAsuOtrosEmpls(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("valImpAsuEsteEmpl")) {
            retencion.setValImpAsuEsteEmpl(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("valRet")) {
            retencion.setValRet(new BigDecimal(parser.getElementText()));
          } else if (etiqueta.equals("contribucion")) {
            // The contribution setters below need this object to exist. It is attached to the
            // record only when contribucion closes.
            contribucion = new ContribucionType();
          } else if (etiqueta.equals("remunContrEstEmpl")) {
            contribucion.setRemunContrEstEmpl(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("remunContrOtrEmpl")) {
            contribucion.setRemunContrOtrEmpl(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("exonRemunContr")) {
            contribucion.setExonRemunContr(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("totRemunContr")) {
            contribucion.setTotRemunContr(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("numMesTrabContrEstEmpl")) {
            contribucion.setNumMesTrabContrEstEmpl(Integer.parseInt(parser.getElementText()));
          } else if (etiqueta.equals("numMesTrabContrOtrEmpl")) {
            contribucion.setNumMesTrabContrOtrEmpl(Integer.parseInt(parser.getElementText()));
          } else if (etiqueta.equals("totNumMesTrabContr")) {
            contribucion.setTotNumMesTrabContr(Integer.parseInt(parser.getElementText()));
          } else if (etiqueta.equals("remunMenPromContr")) {
            contribucion.setRemunMenPromContr(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("numMesContrGenEstEmpl")) {
            contribucion.setNumMesContrGenEstEmpl(Integer.parseInt(parser.getElementText()));
          } else if (etiqueta.equals("numMesContrGenOtrEmpl")) {
            contribucion.setNumMesContrGenOtrEmpl(Integer.parseInt(parser.getElementText()));
          } else if (etiqueta.equals("totNumMesContrGen")) {
            contribucion.setTotNumMesContrGen(Integer.parseInt(parser.getElementText()));
          } else if (etiqueta.equals("totContrGen")) {
            contribucion.setTotContrGen(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("credTribDonContrEstEmpl")) {
            contribucion.setCredTribDonContrEstEmpl(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("credTribDonContrOtrEmpl")) {
            contribucion.setCredTribDonContrOtrEmpl(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("credTribDonContrNOEstEmpl")) {
            contribucion.setCredTribDonContrNOEstEmpl(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("totCredTribDonContr")) {
            contribucion.setTotCredTribDonContr(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("contrPag")) {
            contribucion.setContrPag(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("contrAsuEstEmpl")) {
            contribucion.setContrAsuEstEmpl(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("contrRetEstEmpl")) {
            contribucion.setContrRetEstEmpl(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("contrAsuOtrEmpl")) {
            contribucion.setContrAsuOtrEmpl(getBigDecimalValueFromTag());
          } else if (etiqueta.equals("contrRetOtrEmpl")) {
            contribucion.setContrRetOtrEmpl(getBigDecimalValueFromTag());
          }
          break;
        // Closing tags attach the finished parts. empleado and contribucion are set on the
        // retencion at their own close, and the record is counted and added at the close of
        // datRetRelDep.
        case XMLStreamReader.END_ELEMENT:
          etiqueta = parser.getLocalName();
          if (etiqueta.equals("contribucion")) {
            retencion.setContribucion(contribucion);
          } else if (etiqueta.equals("empleado")) {
            retencion.setEmpleado(empleado);
          } else if (etiqueta.equals("datRetRelDep")) {
            detallesProcesados++;
            retenciones.add(retencion);
          } 
          else if (etiqueta.equals("retRelDep") || etiqueta.equals("rdep") ) {
            // After this tag no further batch is read. The returned list may be shorter than the
            // batch size; for example, with 3 records left and tamanioLote 5, the call returns 3
            // and isTieneMasDetalles becomes false.
            tieneMasDetalles = false;
          }
          break;
      }
    }

    // The loop also stops when the stream has no more events. In that case the flag stays true,
    // but later calls return an empty list.
    return retenciones;

  }

  /**
   * CEILING rounds toward positive infinity at two decimals: 10.001 becomes 10.01, -10.009 becomes
   * -10.00, and 5 is padded to 5.00. Surrounding whitespace is trimmed before parsing.
   */
  private BigDecimal getBigDecimalValueFromTag() throws XMLStreamException {
    return new BigDecimal(this.parser.getElementText().trim())
        .setScale(2, RoundingMode.CEILING);
  }

  /**
   * Stays true until a closing retRelDep or rdep is read, so callers can keep requesting batches
   * while it holds.
   */
  public boolean isTieneMasDetalles() {
    return tieneMasDetalles;
  }

  /**
   * Returns null until some idRet has been read.
   */
  public String getIdUltimoRegistro() {
    return idUltimoRegistro;
  }

  /**
   * obtenerDetallesRDEP calls this for every idRet it reads, so an outside value is overwritten by
   * the next record.
   */
  public void setIdUltimoRegistro(String idUltimoRegistro) {
    this.idUltimoRegistro = idUltimoRegistro;
  }

  /**
   * The reader is closed before the file, because closing the reader does not close the stream it
   * reads.
   */
  public void terminarAnalisis() throws ExcepcionParseoDatosRDEP {
    try {
      if (this.parser != null) {
        this.parser.close();
        this.archivo.close();
      }
    } catch (final XMLStreamException ex) {
      // Errors while closing are wrapped in the module's checked exception so callers handle a
      // single type.
      throw new ExcepcionParseoDatosRDEP("Error inesperado al cerrar el parser.", ex);
    } catch (final IOException ex) {
      throw new ExcepcionParseoDatosRDEP("Error inesperado al cerrar el archivo.", ex);
    }

  }
}
